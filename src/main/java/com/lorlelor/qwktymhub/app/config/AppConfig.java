/*
 * Holds app-wide mutable state as public static fields: a timeout value, drawer menu labels, the
 * hub's profile and location strings, encoded images and change flags. Any class can read or
 * overwrite them, and the values last only as long as the process.
 */
package com.lorlelor.qwktymhub.app.config;

public class AppConfig {

    public static String currentTitle          = "";
    public static String packagePrefix         = "com.lorlelor.qwktym";
    public static String hubName;
    public static String email;
    public static String phoneNumber;
    public static String password;
    public static String address;
    public static String state;
    public static String city;
    public static String latitude;
    public static String longitude;
    public static Integer timeoutMs            = 9000;
    public static String menuPostProduct       = "Post a Product";
    public static String menuMyHub             = "My Hub";
    public static String menuMyPostedProducts  = "My Posted Products";
    public static String menuProductStatus     = "Product Status";
    public static String encodedImage;
    public static String encodedProfileImage;
    public static String menuNotifications     = "Notifications";
    public static String menuProfile           = "Profile";
    public static String menuAboutUs           = "About Us";
    public static String menuTerms             = "Terms & Condition";
    public static String menuHelp              = "Help";
    public static String profileUpdated        = "";
    public static String ordersChanged         = "";
    public static String hubProductsChanged    = "";
    public static String shipperProductsChanged = "";
    public static String spareFive             = "";
    /**
     * Built once when the class initialises, from the label values at that moment, so later
     * changes to menuMyHub and the others do not reach this array. It holds five labels and two
     * empty strings, seven entries in all.
     */
    public static String[] menuTitles          = {



            menuMyHub,
            menuNotifications,
            menuProfile,

            menuHelp,
            menuTerms,
            "",
            ""


    };

}
