// Stand-in for the ad network's load and show calls: it loads and shows nothing.
package hooks;

public class AdHook {
    private AdHook() {
    }

    public static void call() {
    }
}
