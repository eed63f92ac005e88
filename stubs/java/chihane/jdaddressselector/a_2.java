// Stand-in for the JD address selector fork (chihane.jdaddressselector): holds the provider interface the selector loads each level from.
package chihane.jdaddressselector;

import com.app.controller.DataCallback;
import com.app.model.protocol.CityListP;
import com.app.model.protocol.DistrictListP;
import com.app.model.protocol.ProvinceListP;
import com.app.model.protocol.StreetsListP;

public class a_2 {

    /** Loads provinces, the cities of a province, the districts of a city and the streets of a district. */
    public interface a_3 {
        void a(DataCallback<ProvinceListP> callback);

        void a(int provinceId, DataCallback<CityListP> callback);

        void b(int cityId, DataCallback<DistrictListP> callback);

        void c(int districtId, DataCallback<StreetsListP> callback);
    }
}
