// Stand-in for the JD address selector fork (chihane.jdaddressselector): the provider the selector loads each level from.
package chihane.jdaddressselector;

import com.app.controller.DataCallback;
import com.app.model.protocol.CityListP;
import com.app.model.protocol.DistrictListP;
import com.app.model.protocol.ProvinceListP;
import com.app.model.protocol.StreetsListP;

/** Loads provinces, the cities of a province, the districts of a city and the streets of a district. */
public interface AddressProvider {
    void provideProvinces(DataCallback<ProvinceListP> callback);

    void provideCitiesWith(int provinceId, DataCallback<CityListP> callback);

    void provideCountiesWith(int cityId, DataCallback<DistrictListP> callback);

    void provideStreetsWith(int districtId, DataCallback<StreetsListP> callback);
}
