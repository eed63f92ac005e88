// Stand-in for statusbarlightmode 1.x ImmersionConfiguration: the immersion mode and status-bar colour resource.
package spa.lyh.cn.statusbarlightmode;

import android.content.Context;

public class ImmersionConfiguration {
    final int mode;
    final int colorRes;

    private ImmersionConfiguration(Builder builder) {
        mode = builder.mode;
        colorRes = builder.colorRes;
    }

    public static class Builder {
        private int mode;
        private int colorRes;

        public Builder(Context context) {
        }

        public Builder enableImmersionMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setColor(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public ImmersionConfiguration build() {
            return new ImmersionConfiguration(this);
        }
    }
}
