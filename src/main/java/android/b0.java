package android;

/**
 * The task wall's view ids, taken from the app's resource table.
 */
public class b0 {
    public static final int lib_cpl_view = com.multiply.stylist.scabrous.R.id.lib_cpl_view;
    public static final int lib_web = com.multiply.stylist.scabrous.R.id.lib_web;
    public static final int lib_refresh = com.multiply.stylist.scabrous.R.id.lib_refresh;
    public static final int lib_ic_refresh = com.multiply.stylist.scabrous.R.id.lib_ic_refresh;
}
