// Stand-in for the JD address selector fork (chihane.jdaddressselector): the listener told of the chosen address or of a cancel.
package chihane.jdaddressselector;

import com.app.model.protocol.bean.City;
import com.app.model.protocol.bean.District;
import com.app.model.protocol.bean.Province;
import com.app.model.protocol.bean.StreetsB;

public interface OnAddressSelectedListener {
    /** Levels below the deepest one chosen are null. */
    void onAddressSelected(Province province, City city, District district, StreetsB street);

    void onCancel();
}
