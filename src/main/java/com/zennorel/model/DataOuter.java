package com.zennorel.model;

import java.util.List;

/**
 * One provider of a commission chart entry, with its slabs when isslab is true.
 */
public class DataOuter {

    private String providername;
    private String providercode;
    private boolean ispercent;
    private String commission;
    private boolean isslab;
    private int slabcount;
    private List<Slab> slab;

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public void setProvidercode(String providercode) {
        this.providercode = providercode;
    }

    public void setIspercent(boolean ispercent) {
        this.ispercent = ispercent;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setIsslab(boolean isslab) {
        this.isslab = isslab;
    }

    public void setSlabcount(int slabcount) {
        this.slabcount = slabcount;
    }

    public void setSlab(List<Slab> slab) {
        this.slab = slab;
    }
}
