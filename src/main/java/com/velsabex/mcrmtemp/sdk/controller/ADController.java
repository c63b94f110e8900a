/*
 * Requests main-page advertisements through the inherited HttpAPI and turns the replies into
 * BoDelegate calls tagged TYPE_GETMAINADVERTISEMENT. A RET_OK result passes its result list to
 * OnNetRequestFinished, while other result codes and transport failures go to OnNetRequestError.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

import java.util.List;

public class ADController extends BaseController
{
  public ADController(BoDelegate boDelegate)
  {
    super(boDelegate);
  }

  public void clear()
  {
    super.clear();
  }

  public int getAdvertisement(String location)
  {
    // The reply arrives later through onHttpSuccess or onHttpError.
    return mHttpAPI.getMainPageAdvertisement(location);
  }

  public void onHttpSuccess(int httpApiId, ResultInfo res, String data)
  {
    // The base call may already report a kick-off error, yet the reply still reaches the branches
    // below, so one response can yield two delegate calls.
    super.onHttpSuccess(httpApiId, res, data);
    if (this.delegate == null)
    {
      return;
    }

    if (delegate == null)
    {
      return;
    }
    int result = res.getResultCode();

    ControllerResult mCR = new ControllerResult();
    if (httpApiId == HttpURLAndAPIId.GETMAINPAGEAD.apiId)
    {
      if (result == ResultInfo.RET_OK)
      {
        mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
        // This is a raw cast, so a result object that is not a List throws ClassCastException
        // here.
        mCR.setObj((List) res.getResultObject());
        mCR.setRequestID(res.getRequestID());
        delegate.OnNetRequestFinished(NetRequestType.TYPE_GETMAINADVERTISEMENT, mCR);
      }
      else if (ResultInfo.RET_ERR == result)
      {
        delegate.OnNetRequestError(NetRequestType.TYPE_GETMAINADVERTISEMENT, CtrlRetCode.CTRLRET_ERR_DATA);
      }
      else
      {
        delegate.OnNetRequestError(NetRequestType.TYPE_GETMAINADVERTISEMENT, CtrlRetCode.CTRLRET_ERR_DATA);
      }
    }
  }

  public void onHttpError(int httpID, int error)
  {
    if (this.delegate == null)
    {
      return;
    }
    if (httpID == HttpURLAndAPIId.GETMAINPAGEAD.apiId)
    {
      // The numeric error argument is not forwarded, and every transport failure for this request
      // maps to CTRLRET_ERR_NET.
      this.delegate.OnNetRequestError(NetRequestType.TYPE_GETMAINADVERTISEMENT, CtrlRetCode.CTRLRET_ERR_NET);
    }
  }
}
