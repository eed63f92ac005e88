// Stand-in for the JD address selector fork (chihane.jdaddressselector): a dialog listing province, city, district and street in turn.
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.controller.DataCallback;
import com.app.model.protocol.CityListP;
import com.app.model.protocol.DistrictListP;
import com.app.model.protocol.ProvinceListP;
import com.app.model.protocol.StreetsListP;
import com.app.model.protocol.bean.City;
import com.app.model.protocol.bean.CityLinkageB;
import com.app.model.protocol.bean.District;
import com.app.model.protocol.bean.Province;
import com.app.model.protocol.bean.StreetsB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's dialog, which sits at the bottom of the screen and shows one tab per chosen
 * level, this stub uses a default Dialog window with a single header line, and a tap on that
 * header steps back only one level instead of jumping to any chosen level.
 */
public class BottomDialog extends Dialog {
    private interface OnPick {
        void pick(int position);
    }

    private final AddressProvider provider;
    private final TextView header;
    private final ListView list;
    private boolean reopen;
    private OnAddressSelectedListener listener;
    private Province province;
    private City city;
    private District district;

    public BottomDialog(Context context, AddressProvider provider) {
        this(context, provider, null);
    }

    /** With a previous choice the dialog opens on it: each level's marked item is picked until the streets. */
    public BottomDialog(Context context, AddressProvider provider, CityLinkageB previous) {
        super(context);
        this.provider = provider;
        reopen = previous != null;
        header = new TextView(context);
        header.setPadding(30, 30, 30, 30);
        header.setOnClickListener(v -> back());
        list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header);
        root.addView(list);
        setContentView(root);
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        loadProvinces();
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /** A tap on the header goes back one level. */
    private void back() {
        reopen = false;
        if (district != null) {
            district = null;
            loadDistricts();
        } else if (city != null) {
            city = null;
            loadCities();
        } else if (province != null) {
            province = null;
            loadProvinces();
        }
    }

    private void loadProvinces() {
        provider.provideProvinces(new DataCallback<ProvinceListP>() {
            @Override
            public void dataCallback(ProvinceListP obj) {
                List<Province> items = obj == null || obj.getProvinces() == null ? Collections.emptyList() : obj.getProvinces();
                List<String> names = new ArrayList<>();
                int selected = -1;
                for (Province item : items) {
                    selected = item.getId() == obj.getSelected_province_id() ? names.size() : selected;
                    names.add(item.getName());
                }
                show(names, selected, position -> {
                    province = items.get(position);
                    loadCities();
                });
            }
        });
    }

    private void loadCities() {
        provider.provideCitiesWith(province.getId(), new DataCallback<CityListP>() {
            @Override
            public void dataCallback(CityListP obj) {
                List<City> items = obj == null || obj.getCities() == null ? Collections.emptyList() : obj.getCities();
                List<String> names = new ArrayList<>();
                int selected = -1;
                for (City item : items) {
                    selected = item.getId() == obj.getSelected_city_id() ? names.size() : selected;
                    names.add(item.getName());
                }
                show(names, selected, position -> {
                    city = items.get(position);
                    loadDistricts();
                });
            }
        });
    }

    private void loadDistricts() {
        provider.provideCountiesWith(city.getId(), new DataCallback<DistrictListP>() {
            @Override
            public void dataCallback(DistrictListP obj) {
                List<District> items = obj == null || obj.getAreas() == null ? Collections.emptyList() : obj.getAreas();
                List<String> names = new ArrayList<>();
                int selected = -1;
                for (District item : items) {
                    selected = item.getId() == obj.getSelected_area_id() ? names.size() : selected;
                    names.add(item.getName());
                }
                show(names, selected, position -> {
                    district = items.get(position);
                    loadStreets();
                });
            }
        });
    }

    private void loadStreets() {
        provider.provideStreetsWith(district.getId(), new DataCallback<StreetsListP>() {
            @Override
            public void dataCallback(StreetsListP obj) {
                reopen = false;
                List<StreetsB> items = obj == null || obj.getStreets() == null ? Collections.emptyList() : obj.getStreets();
                List<String> names = new ArrayList<>();
                int selected = -1;
                for (StreetsB item : items) {
                    selected = item.getId() == obj.getSelected_streets_id() ? names.size() : selected;
                    names.add(item.getName());
                }
                show(names, selected, position -> finish(items.get(position)));
            }
        });
    }

    /** Lists one level; an empty level ends the choice at the level above it. */
    private void show(List<String> names, int selected, OnPick onPick) {
        if (names.isEmpty() && province != null) {
            finish(null);
            return;
        }
        header.setText((province == null ? "" : province.getName() + " > ") + (city == null ? "" : city.getName() + " > ")
                + (district == null ? "" : district.getName() + " > ") + "请选择");
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        list.clearChoices();
        if (selected >= 0) {
            list.setItemChecked(selected, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> onPick.pick(position));
        if (reopen && selected >= 0) {
            onPick.pick(selected);
        } else {
            reopen = false;
        }
    }

    private void finish(StreetsB street) {
        if (listener != null) {
            listener.onAddressSelected(province, city, district, street);
        }
    }
}
