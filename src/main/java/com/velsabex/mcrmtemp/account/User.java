package com.velsabex.mcrmtemp.account;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarListResModel;

import java.util.List;

/**
 * The signed-in user as AccountManager holds it: type, cars and default car.
 */
public class User {
	private int userType;
	private List<CarListResModel> cars;
	private CarListResModel defaultcar;

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public List<CarListResModel> getCars() {
		return cars;
	}

	public void setCars(List<CarListResModel> cars) {
		this.cars = cars;
	}

	public void setDefaultcar(CarListResModel defaultcar) {
		this.defaultcar = defaultcar;
	}
}
