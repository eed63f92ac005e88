/*
 * Collects a delivery address (receiver name, mobile, region and detail) and submits it through
 * AddressPresenter, either as a new address or as an edit of the AddressesInfoB carried in the
 * UserForm parameter. The region is held in cityLinkage, a province/city/area/street set of names
 * and ids. It is filled from the edited address, from the BottomDialog cascade, or from the map
 * picker result. The dialog pulls each level's list through the AddressProvider methods, which
 * mark the entry held in cityLinkage as selected. On submit, the field values and cityLinkage
 * names are copied into addressInfo, and the presenter's success callbacks return result code 580
 * and finish.
 */
package com.app.kaolaji.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import chihane.jdaddressselector.AddressProvider;
import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.util.CommonUtils;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.form.UserForm;
import com.app.kaolaji.presenter.AddressPresenter;
import com.app.kaolaji.view.AddressDetailView;
import com.app.model.protocol.AddressesDetailsP;
import com.app.model.protocol.CityListP;
import com.app.model.protocol.DistrictListP;
import com.app.model.protocol.ProvinceListP;
import com.app.model.protocol.StreetsListP;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.AddressesInfoB;
import com.app.model.protocol.bean.City;
import com.app.model.protocol.bean.CityLinkageB;
import com.app.model.protocol.bean.District;
import com.app.model.protocol.bean.Province;
import com.app.model.protocol.bean.StreetsB;
import com.app.model.protocol.bean.SubAddressB;
import com.app.qzl.R;
import com.app.util.Logger;

/**
 * 新增收货地址
 */
public class AddAddressActivity extends QiBaseActivity implements View.OnClickListener, AddressProvider,
		AddressDetailView {

	/**
	 * Built on the first getPresenter call; the submit branch of onClick uses this field directly
	 * rather than calling getPresenter.
	 */
	private AddressPresenter presenter = null;

	@Override
	protected BasePresenter getPresenter() {
		if (presenter == null)
			presenter = new AddressPresenter(this);
		return presenter;
	}

	// 收货人
	private EditText receiverNameEdit;
	// 收货人手机号
	private EditText receiverMobileEdit;
	// 所在地区
	private TextView cityText;
	// 地址详情
	private EditText addressDetailEdit;
	// 收货人地区：省，市，区，布局
	private LinearLayout cityLayout;
	// 选中默认
	private ImageView checkImage;
	private ImageView gpsImage;
	/**
	 * True is sent as default_status 1 and false as 2; it starts true for a new address and is
	 * overwritten from default_status when editing.
	 */
	private boolean defaultChecked = true;
	// 省，地，市Model
	private CityLinkageB cityLinkage;
	// 省，地，市
	private BottomDialog areaSelector;
	// 修改和新增按钮
	private TextView submitView;
	/**
	 * Red HTML marker appended, through Html.fromHtml, after the region text whenever no street
	 * has been chosen.
	 */
	private String streetHint = "<font color=#FF006D>街道信息待完善</font>";

	/**
	 * Filled field by field on each submit and handed to the presenter; it is never shown on
	 * screen.
	 */
	private AddressesInfoB addressInfo;

	// 初始化时获得数据用于判断是新增还是编辑数据
	private AddressesInfoB originalAddress;

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		// The layout is set before the base call, and the views are looked up only after
		// originalAddress is known, because initViews picks the title and check icon from it.
		setContentView(R.layout.activity_addaddress);
		super.onCreateContent(savedInstanceState);

		cityLinkage = new CityLinkageB();
		Object object = getParam();
		UserForm userForm = null;
		addressInfo = new AddressesInfoB();

		originalAddress = new AddressesInfoB();
		if (null != object)
			userForm = (UserForm) object;
		else
			userForm = new UserForm();
		// A null address in the form, including the case where no parameter was passed, leaves the
		// screen in add mode; non-null means edit mode.
		originalAddress = userForm.getAddressesInfo();
		// initViews must run first, because bindListeners and fillData use the views it looks up.
		initViews();
		bindListeners();
		fillData();
	}

	private void initViews() {
		if (originalAddress == null) {
			setTitle(R.string.txt_add_delivery_address);
		} else {
			setTitle(R.string.txt_update_address);
		}
		setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackClick(v);

			}

		});

		receiverNameEdit = (EditText) findViewById(R.id.edt_receiver_name);

		receiverMobileEdit = (EditText) findViewById(R.id.edt_receiver_mobile);

		cityText = (TextView) findViewById(R.id.edt_receiver_city);

		addressDetailEdit = (EditText) findViewById(R.id.edt_address_detail);

		cityLayout = (LinearLayout) findViewById(R.id.ll_receiver_city);

		submitView = (TextView) findViewById(R.id.tv_login);

		checkImage = (ImageView) findViewById(R.id.imgView_check);

		gpsImage = (ImageView) findViewById(R.id.imageView_address_gps);

		checkImage.setOnClickListener(this);

		gpsImage.setOnClickListener(this);

		// In add mode the check icon is not set here and defaultChecked keeps its initial true.
		if (originalAddress != null) {
			if (originalAddress.getDefault_status() == 1) {
				defaultChecked = true;
				checkImage
						.setImageResource(R.drawable.activity_shoppingcart_item_check_small);
			} else {
				defaultChecked = false;
				checkImage
						.setImageResource(R.drawable.activity_shoppingcart_item_uncheck_small);
			}
		}

		// Notice thresholds: 20 characters for the receiver name and 50 for the address detail.
		limitInputLength(receiverNameEdit, 20);
		limitInputLength(addressDetailEdit, 50);
	}

	private void onBackClick(View v) {
		finish();
	}

	private void bindListeners() {

		cityLayout.setOnClickListener(this);

		submitView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_receiver_city) {
			// With nothing picked yet (all four ids 0), the dialog opens without a preselection;
			// otherwise it is seeded with cityLinkage so it reopens on the current choice.
			if (CommonUtils.isNull(cityLinkage)
					|| ((cityLinkage.getProvinceId() == 0)
							&& (cityLinkage.getCityId() == 0)
							&& (cityLinkage.getAreaId() == 0) && (cityLinkage
							.getStreetsId() == 0))) {
				areaSelector = new BottomDialog(this, this);
			} else {
				areaSelector = new BottomDialog(this, this, cityLinkage);
			}
			areaSelector.setOnAddressSelectedListener(new OnAddressSelectedListener() {
				@Override
				public void onAddressSelected(Province province, City city, District county,
						StreetsB streets) {
					// The nested checks find the deepest level with a non-empty name. That level
					// and all levels above it are stored, and every level below is reset to an
					// empty name and id 0, so no stale deeper choice survives. Example: picking a
					// province and a city but no district stores both and shows "Province,City"
					// followed by the street hint. If even the province has no name, cityLinkage
					// and the text stay as they were.
					if (CommonUtils.isNull(streets)
							|| CommonUtils.isEmpty(streets.getName())) {
						if (CommonUtils.isNull(county)
								|| CommonUtils.isEmpty(county.getName())) {
							if (CommonUtils.isNull(city)
									|| CommonUtils.isEmpty(city.getName())) {
								if (CommonUtils.isNull(province)
										|| CommonUtils.isEmpty(province.getName())) {
								} else {
									cityLinkage.setProvinceName(province
											.getName());
									cityLinkage
											.setProvinceId(province.getId());
									cityLinkage.setCityName("");
									cityLinkage.setCityId(0);
									cityLinkage.setAreaName("");
									cityLinkage.setAreaId(0);
									cityLinkage.setStreetsName("");
									cityLinkage.setStreetsId(0);
									cityText.setText(Html.fromHtml(province
											.getName() + "    " + streetHint));
								}
							} else {
								cityLinkage.setProvinceName(province.getName());
								cityLinkage.setProvinceId(province.getId());
								cityLinkage.setCityName(city.getName());
								cityLinkage.setCityId(city.getId());
								cityLinkage.setAreaName("");
								cityLinkage.setAreaId(0);
								cityLinkage.setStreetsName("");
								cityLinkage.setStreetsId(0);
								cityText.setText(Html.fromHtml(province
										.getName()
										+ ","
										+ city.getName()
										+ "    "
										+ streetHint));
							}
						} else {
							cityLinkage.setProvinceName(province.getName());
							cityLinkage.setProvinceId(province.getId());
							cityLinkage.setCityName(city.getName());
							cityLinkage.setCityId(city.getId());
							cityLinkage.setAreaName(county.getName());
							cityLinkage.setAreaId(county.getId());
							cityLinkage.setStreetsName("");
							cityLinkage.setStreetsId(0);
							cityText.setText(Html.fromHtml(province.getName()
									+ "," + city.getName() + ","
									+ county.getName() + "    " + streetHint));
						}
					} else {
						cityLinkage.setProvinceName(province.getName());
						cityLinkage.setProvinceId(province.getId());
						cityLinkage.setCityName(city.getName());
						cityLinkage.setCityId(city.getId());
						cityLinkage.setAreaName(county.getName());
						cityLinkage.setAreaId(county.getId());
						cityLinkage.setStreetsName(streets.getName());
						cityLinkage.setStreetsId(streets.getId());
						// A street named "暂不选择" is still stored in cityLinkage but left out of the
						// shown text; with any street chosen, the street hint is not shown.
						if (!CommonUtils.isEqual(streets.getName(), "暂不选择")) {
							cityText.setText(province.getName() + ","
									+ city.getName() + "," + county.getName()
									+ "," + streets.getName());
						} else {
							cityText.setText(province.getName() + ","
									+ city.getName() + "," + county.getName());
						}

					}
					// The dialog is closed after every selection, including the case where nothing
					// was stored.
					areaSelector.dismiss();
				}

				@Override
				public void onCancel() {
					areaSelector.dismiss();
				}
			});
			areaSelector.show();
		} else if (v.getId() == R.id.tv_login) {
			// Required-field checks run only in add mode; in edit mode the fields are submitted as
			// they stand, even if empty.
			if (originalAddress == null) { // 新增地址
				if (TextUtils.isEmpty(receiverNameEdit.getText().toString()
						.trim())) {
					showToast(R.string.txt_hint_receiver);
					return;
				}

				if (TextUtils.isEmpty(receiverMobileEdit.getText().toString()
						.trim())) {
					showToast(R.string.txt_hint_receiver_mobile);
					return;
				}

				// The region counts as filled whenever cityText shows anything, including text
				// that carries only the street hint.
				if (TextUtils.isEmpty(cityText.getText().toString().trim())) {
					showToast(R.string.txt_hint_receiver_city);
					return;
				}

				if (TextUtils.isEmpty(addressDetailEdit.getText().toString()
						.trim())) {
					showToast(R.string.txt_hint_receiver_address_detail);
					return;
				}
			}
			// 保存数据
			if (defaultChecked) {
				addressInfo.setDefault_status(1);
			} else {
				addressInfo.setDefault_status(2);
			}
			addressInfo.setReceiver_name(receiverNameEdit.getText().toString()
					.trim());
			addressInfo.setMobile(receiverMobileEdit.getText().toString()
					.trim());
			addressInfo.setAddress_detail(addressDetailEdit.getText().toString()
					.trim());
			// Only region names are copied; the ids kept in cityLinkage are not set on addressInfo
			// here.
			addressInfo.setProvince_name(cityLinkage.getProvinceName());
			addressInfo.setCity_name(cityLinkage.getCityName());
			addressInfo.setArea_name(cityLinkage.getAreaName());
			addressInfo.setStreet_name(cityLinkage.getStreetsName());

			// Add mode goes through presenter.fetchAddress. Edit mode first copies the original id
			// onto addressInfo and then hands it to presenter.deleteAddress.
			if (originalAddress == null) {
				// 添加地址
				presenter.fetchAddress(addressInfo);
			} else {
				// 更新地址属性
				addressInfo.setId(originalAddress.getId());
				presenter.deleteAddress(addressInfo);
			}

		} else if (v.getId() == R.id.imgView_check) {
			// 设置默认地址
			defaultChecked = !defaultChecked;
			// The icon mirrors the toggled flag, which takes effect only when the form is
			// submitted.
			if (defaultChecked) {
				checkImage
						.setImageResource(R.drawable.activity_shoppingcart_item_check_small);
			} else {
				checkImage
						.setImageResource(R.drawable.activity_shoppingcart_item_uncheck_small);
			}
		} else if (v.getId() == R.id.imageView_address_gps) {
			// 地图定位
			int currentapiVersion = Build.VERSION.SDK_INT;
			// Runtime permissions apply from API 23. Only the first entry, coarse location, is
			// checked, but all three permissions are requested with request code 0. Below API 23
			// the map opens directly, and its result arrives in onActivityResult under request
			// code 10010.
			if (currentapiVersion >= 23) {
				String[] p =  new String[]{
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,};
				// 检测是否已有定位权限
				if (checkSelfPermission(p[0])
						!=  PackageManager.PERMISSION_GRANTED) {
					// 请求权限
					requestPermissions(p, 0);
				} else {
					goToForResult(MapActivity.class, 10010);
				}
			} else {
				goToForResult(MapActivity.class, 10010);
			}

		}
	}

	/**
	 * Only acts in edit mode. Empty names become "" in cityLinkage, while ids are copied as
	 * stored, so the dialog can preselect the saved region.
	 */
	private void fillData() {
		if (originalAddress != null) {
			if (!TextUtils.isEmpty(originalAddress.getReceiver_name())) {
				receiverNameEdit.setText(originalAddress.getReceiver_name());
			}
			if (!TextUtils.isEmpty(originalAddress.getMobile())) {
				receiverMobileEdit.setText(originalAddress.getMobile());
			}
			cityLinkage
					.setProvinceName(CommonUtils.isEmpty(originalAddress
							.getProvince_name()) ? "" : originalAddress
							.getProvince_name());
			cityLinkage.setProvinceId(originalAddress.getProvince_id());

			cityLinkage.setCityName(CommonUtils.isEmpty(originalAddress
					.getCity_name()) ? "" : originalAddress.getCity_name());
			cityLinkage.setCityId(originalAddress.getCity_id());

			cityLinkage
					.setAreaName(CommonUtils
							.isEmpty(originalAddress.getArea_name()) ? "" : originalAddress
							.getArea_name());
			cityLinkage.setAreaId(originalAddress.getArea_id());

			cityLinkage
					.setStreetsName(CommonUtils.isEmpty(originalAddress
							.getStreet_name()) ? "" : originalAddress.getStreet_name());
			cityLinkage.setStreetsId(originalAddress.getStreet_id());
			if (!TextUtils.isEmpty(originalAddress.getAddress_detail())) {
				addressDetailEdit.setText(originalAddress.getAddress_detail());
			}
			// Follows the same display rules as the dialog. A real street gives the full four-part
			// text, and a street named "暂不选择" gives three parts. Otherwise the text ends at the
			// deepest filled level, followed by the street hint. With no province name, cityText
			// is left untouched.
			if (!CommonUtils.isEmpty(originalAddress.getStreet_name())) {
				if (!CommonUtils.isEqual(originalAddress.getStreet_name(), "暂不选择")) {
					cityText.setText(originalAddress.getProvince_name() + ","
							+ originalAddress.getCity_name() + ","
							+ originalAddress.getArea_name() + ","
							+ originalAddress.getStreet_name());
				} else {
					cityText.setText(Html.fromHtml(originalAddress
							.getProvince_name()
							+ ","
							+ originalAddress.getCity_name()
							+ ","
							+ originalAddress.getArea_name()));
				}
			} else {
				if (!CommonUtils.isEmpty(originalAddress.getArea_name())) {
					cityText.setText(Html.fromHtml(originalAddress
							.getProvince_name()
							+ ","
							+ originalAddress.getCity_name()
							+ ","
							+ originalAddress.getArea_name()
							+ "    " + streetHint));
				} else if (!CommonUtils.isEmpty(originalAddress.getCity_name())) {
					cityText.setText(Html.fromHtml(originalAddress
							.getProvince_name()
							+ ","
							+ originalAddress.getCity_name()
							+ "    " + streetHint));
				} else if (!CommonUtils.isEmpty(originalAddress.getProvince_name())) {
					cityText.setText(Html.fromHtml(originalAddress
							.getProvince_name() + "    " + streetHint));
				}
			}

		}
	}

	/**
	 * 限制输入的文字个数 ，如：限制可以输入 姓名和地址详细信息的文字个数
	 */
	public void limitInputLength(final EditText edt, final int length) {
		// 监听输入的字数是否达到限制，如果达到限制，就提示“最多可以输入*个字符”
		edt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (edt.getText().length() == length) {
					showToast("最多可以输入" + length + "个字符");
				}
			}
		});
	}

	/**
	 * Presenter failures only show the message; the screen stays open with its input intact.
	 */
	@Override
	public void requestDataFail(String message) {
		showToast(message);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches reaching the activity are those no child view consumed; on touch-down the soft
		// keyboard is hidden from the focused window before the base class handles the event.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void clearAddress() {
		showToast("保存成功");
		Intent it = new Intent();
		it.putExtra("param", "保存成功");
		setResult(580, it);
		finish();
	}

	@Override
	public void showAddressDetails(AddressesDetailsP category) {
		showToast("保存成功");
		UserSimpleP user = RemoteApi.getInstance().getCurrentUser();
		// The returned user_address is written into the cached current user and saved, but only
		// when both the user and the address are present.
		if (null != user && category.getUser_address() != null) {
			user.setUser_address(category.getUser_address());
			RemoteApi.getInstance().saveUser(user);
		}
		Intent it = new Intent();
		it.putExtra("param", "保存成功");
		setResult(580, it);
		finish();

	}

	@Override
	public void provideProvinces(final DataCallback<ProvinceListP> callback) {
		RemoteApi.getInstance().fetchProvinces(new DataCallback<ProvinceListP>() {

			@Override
			public void dataCallback(ProvinceListP obj) {
				super.dataCallback(obj);
				if (obj == null || !obj.isErrorNone()) {
					return;
				}
				if (!CommonUtils.isEmpty(cityLinkage.getProvinceName())) {
					obj.setSelected_province_id(cityLinkage.getProvinceId());
					obj.setSelected_province_name(cityLinkage.getProvinceName());
				}
				callback.dataCallback(obj);
			}
		});
	}

	@Override
	public void provideCitiesWith(int provinceId,
			final DataCallback<CityListP> callback) {
		RemoteApi.getInstance().fetchCities(provinceId + "",
				new DataCallback<CityListP>() {

					@Override
					public void dataCallback(CityListP obj) {
						super.dataCallback(obj);
						if (obj == null || !obj.isErrorNone()) {
							return;
						}
						if (!CommonUtils.isEmpty(cityLinkage.getCityName())) {
							obj.setSelected_city_id(cityLinkage.getCityId());
							obj.setSelected_city_name(cityLinkage.getCityName());
						}
						callback.dataCallback(obj);
					}
				});
	}

	@Override
	public void provideCountiesWith(int cityId,
			final DataCallback<DistrictListP> callback) {
		RemoteApi.getInstance().fetchDistricts(cityId + "",
				new DataCallback<DistrictListP>() {

					@Override
					public void dataCallback(DistrictListP obj) {
						super.dataCallback(obj);
						if (obj == null) {
							return;
						} else {
							if (obj.isErrorNone()) {
								obj.setSelected_area_id(cityLinkage
										.getAreaId());
								obj.setSelected_area_name(cityLinkage
										.getAreaName());
							}
							callback.dataCallback(obj);
						}
					}
				});
	}

	@Override
	public void provideStreetsWith(int districtId,
			final DataCallback<StreetsListP> callback) {
		RemoteApi.getInstance().fetchStreets(districtId + "",
				new DataCallback<StreetsListP>() {

					@Override
					public void dataCallback(StreetsListP obj) {
						super.dataCallback(obj);
						if (obj == null) {
							return;
						} else {
							if (obj.isErrorNone()) {
								obj.setSelected_streets_id(cityLinkage
										.getStreetsId());
								obj.setSelected_streets_name(cityLinkage
										.getStreetsName());
							}
							callback.dataCallback(obj);
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 10010
				&& null != data) {
			SubAddressB subAddressB = (SubAddressB) data
					.getSerializableExtra("parm");

			// 更新省市县街道信息
			cityLinkage.setProvinceName(CommonUtils.isEmpty(subAddressB.getAd_info()
					.getProvince()) ? "" : subAddressB.getAd_info()
					.getProvince());
			cityLinkage.setProvinceId(0);

			cityLinkage.setCityName(CommonUtils.isEmpty(subAddressB.getAd_info()
					.getCity()) ? "" : subAddressB.getAd_info().getCity());
			cityLinkage.setCityId(0);

			cityLinkage.setAreaName(CommonUtils.isEmpty(subAddressB.getAd_info()
					.getDistrict()) ? "" : subAddressB.getAd_info()
					.getDistrict());
			cityLinkage.setAreaId(0);

			cityLinkage.setStreetsName("");
			cityLinkage.setStreetsId(0);
			Logger.log("XX", "回传地址1："+cityLinkage.getProvinceName()+","+cityLinkage.getCityName()+","+cityLinkage.getAreaName());
			Logger.log("XX", "回传地址2："+subAddressB.getAddress());
			cityText.setText(Html.fromHtml(cityLinkage.getProvinceName() + ","
					+ cityLinkage.getCityName() + "," + cityLinkage.getAreaName()
					+ "    " + streetHint));

			// 更新地址详情
			String currentAddressDetail = "";
			// The region prefix is stripped from the full address. When the province and city
			// names are equal, the prefix is city plus area only. Example: province "A", city "A",
			// area "B" and address "ABRoad 5" give "Road 5". With province "P", city "C", area
			// "D", the prefix "PCD" is removed instead.
			if(cityLinkage.getProvinceName().equals(cityLinkage.getCityName())){
				currentAddressDetail = subAddressB.getAddress().replace(cityLinkage.getCityName() +cityLinkage.getAreaName(), "");
			}else{
				currentAddressDetail = subAddressB.getAddress().replace(cityLinkage.getProvinceName() + cityLinkage.getCityName() + cityLinkage.getAreaName(), "");
			}
			// The place title from the picker is appended to the stripped address to form the new
			// detail text, replacing whatever was typed.
			addressDetailEdit.setText(currentAddressDetail + subAddressB.getTitle());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// 权限被允许
		if(grantResults.length > 0 && grantResults[0] ==  PackageManager.PERMISSION_GRANTED){
			goToForResult(MapActivity.class, 10010);
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}else {
			 showToast("权限被禁用");
		}
	}
	
	
}
