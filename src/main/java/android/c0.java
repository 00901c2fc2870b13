package android;

/**
 * The task wall's layouts, taken from the app's resource table.
 */
public class c0 {
    public static final int lib_web_details = com.multiply.stylist.scabrous.R.layout.lib_web_details;
    public static final int lib_view_cpl_layout = com.multiply.stylist.scabrous.R.layout.lib_view_cpl_layout;
}
