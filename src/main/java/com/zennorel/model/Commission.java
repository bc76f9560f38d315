package com.zennorel.model;

import java.util.List;

/**
 * A commission chart entry: one provider type with its providers.
 */
public class Commission {

    private String providertype;
    private String icon;
    private int providerscount;
    private List<DataOuter> data;

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setProviderscount(int providerscount) {
        this.providerscount = providerscount;
    }

    public void setData(List<DataOuter> data) {
        this.data = data;
    }
}
