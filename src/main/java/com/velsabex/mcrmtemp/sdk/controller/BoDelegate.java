/*
 * Receiver of controller outcomes: OnNetRequestFinished carries a ControllerResult and
 * OnNetRequestError an int error code, each tagged with its request type.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;

public abstract interface BoDelegate
{
  public abstract void OnNetRequestFinished(NetRequestType requestType, ControllerResult result);

  public abstract void OnNetRequestError(NetRequestType requestType, int errorCode);
}
