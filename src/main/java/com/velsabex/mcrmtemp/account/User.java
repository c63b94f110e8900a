package com.velsabex.mcrmtemp.account;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarListResModel;

import java.util.List;

/**
 * 当前用户：类型、车辆列表和默认车辆，由AccountManager持有
 */
public class User {

	private int mUserType;
	private List<CarListResModel> mCars;
	private CarListResModel mDefaultCar;

	public void setUserType(int userType) {
		mUserType = userType;
	}

	public List<CarListResModel> getCars() {
		return mCars;
	}

	public void setCars(List<CarListResModel> cars) {
		mCars = cars;
	}

	public void setDefaultcar(CarListResModel car) {
		mDefaultCar = car;
	}
}
