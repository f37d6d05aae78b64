package main;

/**
 * Stand-in for the billing service the game meets here (the pause menu's gold purchase). Billing
 * is not rebuilt: nothing is ever bought, so show() gives no gold. Only a test may set paid.
 */
public class ResourceCache {
    /** Never set by the game; the paint loop draws nothing while it is true. */
    static boolean loading = false;
    /** Whether a purchase went through; the stand-in never sets it. */
    static boolean paid = false;

    static void init() {
    }

    static boolean isLoading() {
        return loading;
    }

    /** Offers purchase n; the stand-in answers unpaid. */
    static boolean show(int n) {
        return paid;
    }

    static void afterSave() {
    }

    static void beforeLoad() {
    }

    static void clearCache() {
    }
}
