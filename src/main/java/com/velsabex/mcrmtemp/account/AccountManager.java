/*
 * Loads the user's cars and each car's dealer from the local database once, picks a default car
 * and dealer, and keeps everything in static fields shared by all callers. init must run first,
 * because getInstance throws until the constructor has finished. setDefaultCar and
 * setDefaultDealer then change the in-memory defaults and write the matching fields to shared
 * preferences.
 */
package com.velsabex.mcrmtemp.account;

import android.content.Context;
import android.text.TextUtils;

import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarListResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DealerInfoModel;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountManager {

	private static User sUser;

	private static CarListResModel sDefaultCar;
	private static List<DealerInfoModel> sDealerList;

	private static AccountManager INSTANCE = null;

	private SharedPreferencesHelper mPreferencesHelper;

	/**
	 * Set only as the constructor's last step, so getInstance never hands out a half-built
	 * instance.
	 */
	public static boolean sInited = false;

	private DBController mDbController = null;

	/**
	 * Order matters: the default car is chosen before getDefaultDealer runs, because that method
	 * matches dealers against the default car's dealer id.
	 */
	private AccountManager() {
		mPreferencesHelper=SharedPreferencesHelper.getInstance();
		int usertype = mPreferencesHelper.getIntValue(ConfigValueTag.USERTYPE);
		mDbController=new DBController();
		List<CarListResModel> cars=mDbController.getCarListFromDB();
		System.out.println(cars);
		sDefaultCar = getDefaultCar(cars);
		//取出车辆对应的经销商
		if(cars!=null){
			sDealerList= new ArrayList<DealerInfoModel>();
			for (int i = 0; i < cars.size(); i++) {
				CarListResModel car=cars.get(i);
				DealerInfoModel dealer=mDbController.getDealerInfoFromDB(car.getDealerId());
				sDealerList.add(dealer);
			}
		}
		System.out.println(sDealerList);
		// getDefaultCar never returns null, so a car always exists here; with no dealers it gets a
		// blank DealerInfoModel.
		sDefaultCar.setDealer(getDefaultDealer(sDealerList));

		sUser = new User();
		sUser.setUserType(usertype);
		sUser.setCars(cars);
		sUser.setDefaultcar(sDefaultCar);
		sInited = true;
	}


	/**
	 * 返回默认车型
	 */
	private CarListResModel getDefaultCar(List<CarListResModel>cars){
		// The first car whose flag is "1" wins; for flags "0","1","1" the second car is returned.
		// An empty list or no match gives a blank model, not null.
		if(cars==null||cars.isEmpty()){
			return new CarListResModel();
		}
		for (CarListResModel car : cars) {
			if(car.getFlag().equals("1")){
				return car;
			}
		}
		return new CarListResModel();
	}
	/**
	 * 返回默认经销商
	 */
	private DealerInfoModel getDefaultDealer(List<DealerInfoModel>dealers){
		if(dealers==null||dealers.isEmpty()){
			return new DealerInfoModel();
		}
		for (DealerInfoModel dealer : dealers) {
			// TextUtils.equals also treats two null dealer ids as equal.
			if(TextUtils.equals(dealer.getDealerid(), sDefaultCar.getDealerId())){
				return dealer;
			}
		}
		return new DealerInfoModel();
	}

	public static AccountManager init(Context context) {
		if (INSTANCE == null && !sInited) {
			INSTANCE = new AccountManager();
		}
		return INSTANCE;
	}

	public static AccountManager getInstance() {
		if (null != INSTANCE && sInited) {
			return INSTANCE;
		} else {
			throw new RuntimeException("AccountManger未被初始化，在入口调用AccountManager.init()进行初始化。");
		}
	}

	/**
	 * @return 用户的基本信息
	 */
	public User getUser() {
		return sUser;
	}

	public void setUserNick(){

	}

	public CarListResModel getDefaultCar() {
		return sDefaultCar;
	}
	public List<DealerInfoModel> getDealers(){
		return sDealerList;
	}
	/**
	 * Updates both the static field and the User, then stores car number, plate and the two
	 * capability flags in preferences.
	 */
	public void setDefaultCar(CarListResModel car){
		sDefaultCar=car;
		sUser.setDefaultcar(sDefaultCar);
		mPreferencesHelper.setStringValue(ConfigValueTag.CNUM,car.getCnum());
		mPreferencesHelper.setStringValue(ConfigValueTag.LICENSE,car.getPlate());
		mPreferencesHelper.setStringValue(ConfigValueTag.ISSUPPORTEDREMOTECTRL, car.getIsRemoteCtrl());
		mPreferencesHelper.setStringValue(ConfigValueTag.ISSUPPORTEDDRIVINGHABBIT, car.getIsSupportDrivingHabbit());
	}
	public void setDefaultDealer(DealerInfoModel dealer){
		// Does nothing without a default car; otherwise it attaches the dealer and stores its id,
		// names and phone numbers.
		if(sDefaultCar!=null){
			sDefaultCar.setDealer(dealer);
			mPreferencesHelper.setStringValue(ConfigValueTag.DEALERID,dealer.getDealerid());
			mPreferencesHelper.setStringValue(ConfigValueTag.DEALERNAME,dealer.getDealername());
			mPreferencesHelper.setStringValue(ConfigValueTag.SERVICETEL, dealer.getServicetel());
			mPreferencesHelper.setStringValue(ConfigValueTag.INSURANCETEL, dealer.getInsurancetel());
			mPreferencesHelper.setStringValue(ConfigValueTag.SUBSCRIBEDDEALERSHORTNAME,dealer.getDealershortname());
		}
	}
}
