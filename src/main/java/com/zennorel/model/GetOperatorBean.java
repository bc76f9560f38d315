/*
 * Holds an operator's form settings in public fields that are also exposed through getters, so
 * callers may read either. The number and amount limits are ints, while the enabled flag, the
 * fixed-price flag and the price stay strings. Each of the ten extra fields is described by five
 * parallel members named by its index: a show value, a type, a label, a data type and a mandatory
 * flag.
 */
package com.zennorel.model;

/**
 * An operator of one service type with the settings of its payment form: the number and amount
 * limits, a fixed price, the fetch-bill mode and up to ten operator-defined fields.
 */
public class GetOperatorBean {
    public String providercode, providername, icon, isenabled, mnlabel, mndatatype, amtlabel, isfixedprice, price, note;
    /**
     * These ints are 0 until set, so a limit of 0 cannot be told apart from one that was never
     * given.
     */
    public int mnlengthmin, mnlengthmax, minamt, maxamt;
    /**
     * The only boolean besides the ten mandatory flags; isenabled and isfixedprice are strings.
     */
    public boolean enablefetchbill;
    /**
     * Each showfield value is a string, not a boolean; nothing in this class turns it into one.
     */
    public String showfield1, showfield2, showfield3, showfield4, showfield5, showfield6, showfield7, showfield8, showfield9, showfield10;
    public String field1type, field2type, field3type, field4type, field5type, field6type, field7type, field8type, field9type, field10type;
    public String field1label, field2label, field3label, field4label, field5label, field6label, field7label, field8label, field9label, field10label;
    public String field1datatype, field2datatype, field3datatype, field4datatype, field5datatype, field6datatype, field7datatype, field8datatype, field9datatype, field10datatype;
    /**
     * These default to false, so a field is optional unless its flag is set.
     */
    public boolean field1ismandatory, field2ismandatory, field3ismandatory, field4ismandatory, field5ismandatory, field6ismandatory, field7ismandatory, field8ismandatory, field9ismandatory, field10ismandatory;

    /**
     * Getters return the public fields unchanged; a direct write to a field is seen by the next
     * getter call.
     */
    public String getProvidercode() { return providercode; }
    public String getProvidername() { return providername; }
    public String getIcon() { return icon; }
    /**
     * Returns the string as stored; a caller has to compare it with a value of its own to treat it
     * as a flag.
     */
    public String getIsenabled() { return isenabled; }
    public String getMnlabel() { return mnlabel; }
    public String getMndatatype() { return mndatatype; }
    public String getAmtlabel() { return amtlabel; }
    /**
     * isfixedprice and price are both strings, so the fixed amount is not parsed here.
     */
    public String getIsfixedprice() { return isfixedprice; }
    public String getPrice() { return price; }
    public String getNote() { return note; }
    /**
     * mnlengthmin and mnlengthmax are not checked against each other here.
     */
    public int getMnlengthmin() { return mnlengthmin; }
    public int getMnlengthmax() { return mnlengthmax; }
    /**
     * Amount limits as ints; neither getter checks that minamt is below maxamt.
     */
    public int getMinamt() { return minamt; }
    public int getMaxamt() { return maxamt; }
    public boolean isEnablefetchbill() { return enablefetchbill; }
    /**
     * The extra fields' getters come in groups of five per index, always in the same order: show,
     * type, label, data type, mandatory.
     */
    public String getShowfield1() { return showfield1; }
    public String getField1type() { return field1type; }
    public String getField1label() { return field1label; }
    public String getField1datatype() { return field1datatype; }
    public boolean isField1ismandatory() { return field1ismandatory; }
    /**
     * Index 2 repeats the pattern of index 1, and the same holds through index 10.
     */
    public String getShowfield2() { return showfield2; }
    public String getField2type() { return field2type; }
    public String getField2label() { return field2label; }
    public String getField2datatype() { return field2datatype; }
    public boolean isField2ismandatory() { return field2ismandatory; }
    public String getShowfield3() { return showfield3; }
    public String getField3type() { return field3type; }
    public String getField3label() { return field3label; }
    public String getField3datatype() { return field3datatype; }
    public boolean isField3ismandatory() { return field3ismandatory; }
    public String getShowfield4() { return showfield4; }
    public String getField4type() { return field4type; }
    public String getField4label() { return field4label; }
    public String getField4datatype() { return field4datatype; }
    public boolean isField4ismandatory() { return field4ismandatory; }
    public String getShowfield5() { return showfield5; }
    public String getField5type() { return field5type; }
    public String getField5label() { return field5label; }
    public String getField5datatype() { return field5datatype; }
    public boolean isField5ismandatory() { return field5ismandatory; }
    public String getShowfield6() { return showfield6; }
    public String getField6type() { return field6type; }
    public String getField6label() { return field6label; }
    public String getField6datatype() { return field6datatype; }
    public boolean isField6ismandatory() { return field6ismandatory; }
    public String getShowfield7() { return showfield7; }
    public String getField7type() { return field7type; }
    public String getField7label() { return field7label; }
    public String getField7datatype() { return field7datatype; }
    public boolean isField7ismandatory() { return field7ismandatory; }
    public String getShowfield8() { return showfield8; }
    public String getField8type() { return field8type; }
    public String getField8label() { return field8label; }
    public String getField8datatype() { return field8datatype; }
    public boolean isField8ismandatory() { return field8ismandatory; }
    public String getShowfield9() { return showfield9; }
    public String getField9type() { return field9type; }
    public String getField9label() { return field9label; }
    public String getField9datatype() { return field9datatype; }
    public boolean isField9ismandatory() { return field9ismandatory; }
    public String getShowfield10() { return showfield10; }
    public String getField10type() { return field10type; }
    public String getField10label() { return field10label; }
    public String getField10datatype() { return field10datatype; }
    /**
     * This closes the tenth and last group; there are no members for an eleventh field.
     */
    public boolean isField10ismandatory() { return field10ismandatory; }
}
