/*
 * Runs an ArcGIS identify query off the UI thread and reports the outcome through a Handler.
 * AsyncTask calls onPreExecute first, which builds the IdentifyTask from the stored service URL.
 * Then doInBackground runs that task with the first IdentifyParameters. Finally onPostExecute
 * turns the result into a Message: what 7 with no data when nothing was found or the query failed,
 * and what 8 carrying the results array otherwise.
 */
package com.belderia.sdk.map;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.esri.core.geometry.Point;
import com.esri.core.tasks.ags.identify.IdentifyParameters;
import com.esri.core.tasks.ags.identify.IdentifyResult;
import com.esri.core.tasks.ags.identify.IdentifyTask;

/**
 * 异步检查处理查询和获取servive上点信息，获取符合客户端查询条件点清单
 * 
 */
public class DynamicMapTask extends
		AsyncTask<IdentifyParameters, Void, IdentifyResult[]> {
	IdentifyTask mIdentifyTask = null;// 空间查询操作
	Point mAnchor;
	String mUrl = null;
	Context mcontext;//实例上下文
	Activity activity;//Activity实例
	View mview;//概述图实例
	Handler handler;//消息处理函数

	/**
	 * 构造函数
	 * 
	 * @param anchorPoint
	 *            查询点
	 * @param context
	 *            上下文
	 * @param view
	 *            概览图实例
	 * @param url
	 *            查询服务地址
	 * @param mhandler
	 *            消息传送句柄
	 */
	public DynamicMapTask(Point anchorPoint, Context context, View view,
			String url, Handler mhandler) {
		mAnchor = anchorPoint;
		mcontext = context;
		mview = view;
		mUrl = url;
		handler = mhandler;

	}

	/**
	 * 子线程查询操作
	 */
	@Override
	protected IdentifyResult[] doInBackground(IdentifyParameters... params) {
		// Stays null when no parameters are passed or the query throws, and onPostExecute treats
		// null the same as an empty result.
		IdentifyResult[] mResult = null;
		if (params != null && params.length > 0) {
			IdentifyParameters mParams = params[0];
			try {
				// Exceptions are printed and swallowed here rather than rethrown.
				mResult = mIdentifyTask.execute(mParams);
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			
		}
		return mResult;
	}

	/**
	 * 子线程执行完成后调用，通过消息发送查询结果
	 */
	@Override
	protected void onPostExecute(IdentifyResult[] results) {
		Message message;
		if (results == null) {
			message = new Message();
			message.what = 7;
			handler.sendMessage(message);
			return;
		}
		if (results.length == 0) {
			message = new Message();
			message.what = 7;
			handler.sendMessage(message);
			return;
		}
		Bundle bundle = new Bundle();
		// Receivers read the IdentifyResult array back from the message data under the key
		// "class".
		bundle.putSerializable("class", results);
		message = new Message();
		message.what = 8;
		message.setData(bundle);
		handler.sendMessage(message);
	}

	/**
	 * 子线程开始执行之前调用，设置查询基础地址
	 */
	protected void onPreExecute() {
		mIdentifyTask = new IdentifyTask(mUrl);
	}

}
