/*
 * Holds a date as three shorts, with a copy constructor, a clone and a toString that joins year,
 * month and day with "/".
 */
package m2soft.javard.model;

import m2soft.javard.mrd.Global;

public class DATE_STRUCT implements Cloneable{
    public short year;
    public short month;
    public short day;

    public DATE_STRUCT() {
    }
    public DATE_STRUCT(DATE_STRUCT v){
        this.year = v.year;
        this.month = v.month;
        this.day = v.day;
    }

    @Override
    public DATE_STRUCT clone() throws CloneNotSupportedException {
        // super.clone is enough because all three fields are primitives, so the copy shares
        // nothing with the original.
        DATE_STRUCT clone = (DATE_STRUCT)super.clone();
        return clone;
    }

    @Override
    public String toString(){
        return new StringBuilder(Global.FORMATTER_INT4.get().format(this.year)).append("/").append(Global.FORMATTER_INT2.get().format(this.month)).append("/").append(Global.FORMATTER_INT2.get().format(this.day)).toString();
    }
}
