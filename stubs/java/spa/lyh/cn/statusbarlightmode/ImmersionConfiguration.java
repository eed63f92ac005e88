// Stand-in for statusbarlightmode 1.x ImmersionConfiguration: the immersion mode and status-bar colour resource (not applied, see ImmersionMode).
package spa.lyh.cn.statusbarlightmode;

import android.content.Context;

public class ImmersionConfiguration {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder enableImmersionMode(int mode) {
            return this;
        }

        public Builder setColor(int colorRes) {
            return this;
        }

        public ImmersionConfiguration build() {
            return new ImmersionConfiguration();
        }
    }
}
