/*
 * Bundles a list of ProductImagesB with a url string as a Form. Both start null and are set only
 * through the setters.
 */
package com.app.form;

import com.app.model.form.Form;
import com.app.model.protocol.bean.ProductImagesB;

import java.util.List;

public class GoToBigImgForm extends Form{
    private List<ProductImagesB> imagesBS;
    private String url;

    public List<ProductImagesB> getImagesBS() {
        return imagesBS;
    }

    public void setImagesBS(List<ProductImagesB> imagesBS) {
        this.imagesBS = imagesBS;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
