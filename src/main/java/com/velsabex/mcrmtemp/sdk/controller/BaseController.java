/*
 * Base for controllers that own an HttpAPI whose callbacks come back to this object. It holds the
 * BoDelegate that results are forwarded to, and it checks every successful reply for two result
 * codes, reporting them as TYPE_KICKOFF errors. Calling clear detaches the delegate, so later
 * replies are ignored.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import android.content.Context;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.http.ApplicationAssembly;
import com.velsabex.mcrmtemp.sdk.http.HttpAPI;
import com.velsabex.mcrmtemp.sdk.http.HttpCallBackIF;

public class BaseController implements HttpCallBackIF
{
  protected Context context = ApplicationAssembly.mContext;

  /**
   * Created during field initialisation with this as the callback, before the constructor has
   * assigned the delegate.
   */
  public HttpAPI mHttpAPI = new HttpAPI(this);

  protected BoDelegate delegate;

  public BaseController(BoDelegate boDelegate)
  {
    this.delegate = boDelegate;
  }

  public void clear()
  {
    this.delegate = null;
  }

  public void onHttpSuccess(int httpApiId, ResultInfo res, String data)
  {
    if (this.delegate == null)
    {
      return;
    }
    if (this.delegate == null)
    {
      return;
    }

    // Result codes 2 and 10 are reported to the delegate as kick-off errors
    int result = res.getResultCode();
    if (result == ResultInfo.RET_NOLOGINORNORULES)
    {
      this.delegate.OnNetRequestError(NetRequestType.TYPE_KICKOFF, CtrlRetCode.CTRLRET_ERR_NOLOGINORRULES);
    }
    else if (result == ResultInfo.RET_NORULESTOACCES)
    {
      this.delegate.OnNetRequestError(NetRequestType.TYPE_KICKOFF, CtrlRetCode.CTRLRET_ERR_NORULEACCESS);
    }
  }

  /**
   * Does nothing here, and subclasses override it to report transport failures.
   */
  public void onHttpError(int httpID, int error)
  {
  }
}
