// Stand-in for statusbarlightmode 1.x ImmersionMode: keeps the app-wide status-bar configuration.
package spa.lyh.cn.statusbarlightmode;

public class ImmersionMode {
    private static final ImmersionMode INSTANCE = new ImmersionMode();
    private ImmersionConfiguration configuration;

    public static ImmersionMode getInstance() {
        return INSTANCE;
    }

    public void init(ImmersionConfiguration configuration) {
        this.configuration = configuration;
    }
}
