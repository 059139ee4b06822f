package m2soft.javard.object;

public class special_object_type implements Cloneable {          // Unique ID Type
    public int _unique;		// Unique Number
    public int _comcode;		// Special Object Command Code
    /* 表示指定フラグ
     *@(0)_sl_disp_fld
     *@(1)_sl_master_disp_fld
     *@(2)_sl_detail_disp_fld
     *@(3)_sl_break_fld
     *@(4)_sl_grp_fld
     *@(5)_sl_grp_flg_fld
     *@(6)_sl_ovf_fld
     *@(7)_sl_grp_top
     *@(8)_sl_grp_x_disp
     *@(9)_sl_grp_y_disp
     *@(10)_sl_paper_num_fld
     *@(11)_sl_help_fld
     *@(12)_sl_drilldown_fld
     */

    @Override
    public special_object_type clone() throws CloneNotSupportedException {
        // Both fields are ints, so the shallow copy from Object.clone is a full copy.
        return (special_object_type) super.clone();
    }
}
