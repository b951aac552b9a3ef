/*
 * Moves the outcomes of a JSON HTTP callback onto the Handler's thread and sends them to an
 * IBaseLoadHandler. Each outcome the superclass reports (success, HTTP failure, IO failure) is
 * posted as a Runnable. Failures are sorted before dispatch: codes in HttpConfig.EMPTY_DATA_CODES
 * become DATA_EMPTY, other codes become DATA_FAIL with the message, and IO errors become
 * DATA_NO_NET when offline, otherwise DATA_FAIL. Subclasses supply the response type and may
 * override the hooks.
 */
package com.android.tiku.architect.net.callback;

import android.content.Context;
import android.os.Handler;

import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.net.HttpConfig;
import com.android.tiku.architect.utils.connetion.NetUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseJsonUICallback extends BaseJsonCallback
{
		/**
		 * A Handler made without a Looper binds to the constructing thread, so this callback must
		 * be built on the main thread for posts to reach the UI.
		 */
		protected Handler uiHandler = new Handler();

		private Context context;
		private IBaseLoadHandler loadHandler;

		public BaseJsonUICallback(Context context, IBaseLoadHandler loadHandler)
		{
				this.loadHandler = loadHandler;
				// Only the application context is kept, so a short-lived Activity is not held.
				if (context != null)
						this.context = context.getApplicationContext();
		}

		@Override public void onResponseSuccessful(Response response)
		{
				super.onResponseSuccessful(response);
		}

		@Override protected final void onSuccess(final Object data)
		{
				uiHandler.post(new Runnable()
				{
						@Override public void run()
						{
								deliverData(data);
						}
				});
		}

		@Override public final void onResponseFailure(final Response response, final int code, final String message)
		{
				super.onResponseFailure(response, code, message);
				uiHandler.post(new Runnable()
				{
						@Override public void run()
						{
								handleResponseFailure(response, code, message);
						}
				});
		}

		@Override public final void onFailure(final Call call, final IOException e)
		{
				super.onFailure(call, e);
				uiHandler.post(new Runnable()
				{
						@Override public void run()
						{
								handleRequestFailure(call.request(), e);
						}
				});
		}

		/**
		 * The return value is computed at once, before the posted onPostData runs, so it cannot
		 * depend on what onPostData does.
		 */
		@Override protected final boolean handleSuccess(final Object data)
		{
				uiHandler.post(new Runnable()
				{
						@Override public void run()
						{
								onPostData(data);
						}
				});
				return isDataHandled();
		}

		protected boolean isDataHandled()
		{
				return false;
		}

		protected void onPostData(Object data)
		{

		}

		protected void deliverData(Object data)
		{
				loadHandler.onDataBack(data);
		}

		protected void handleResponseFailure(Response response, int code, String message)
		{
				try
				{
						if (Arrays.asList(HttpConfig.EMPTY_DATA_CODES).contains(code))
								loadHandler.onDataFail(DataFailType.DATA_EMPTY);
						else
						{
								// DATA_FAIL is a static value, so the message is stored on it
								// before dispatch, and each later failure overwrites it.
								DataFailType.DATA_FAIL.setMessage(message);
								loadHandler.onDataFail(DataFailType.DATA_FAIL);
						}
				}
				catch (Exception e1)
				{
						e1.printStackTrace();
				}

		}

		protected void handleRequestFailure(Request request, IOException e)
		{
				try
				{
						// Connectivity is checked when the failure happens, so an IO error while
						// offline is reported as DATA_NO_NET.
						if (!NetUtils.isNetConnected(context))
								loadHandler.onDataFail(DataFailType.DATA_NO_NET);
						else
								loadHandler.onDataFail(DataFailType.DATA_FAIL);
				}
				catch (Exception e1)
				{
						e.printStackTrace();
						e1.printStackTrace();
				}

		}

		/**
		 * Subclasses must give the type the base JSON callback uses for the response.
		 */
		@Override protected abstract Type getResponseType();
}
