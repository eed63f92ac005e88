// Stand-in for DiscreteScrollView 1.x ScaleTransformer: the centred item at full size, its neighbours down to minScale.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer implements DiscreteScrollItemTransformer {
    private float minScale = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivot) {
            // The pivot argument is ignored and items always scale about their centre, unlike the
            // library's Builder, which applies it.
            return this;
        }

        public Builder setPivotY(Pivot.Y pivot) {
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
