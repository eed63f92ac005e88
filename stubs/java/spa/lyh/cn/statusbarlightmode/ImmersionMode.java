// Stand-in for statusbarlightmode 1.x ImmersionMode: the app-wide status-bar configuration is not applied; the bars keep the theme's look.
package spa.lyh.cn.statusbarlightmode;

public class ImmersionMode {
    private static final ImmersionMode INSTANCE = new ImmersionMode();

    public static ImmersionMode getInstance() {
        return INSTANCE;
    }

    public void init(ImmersionConfiguration configuration) {
    }
}
