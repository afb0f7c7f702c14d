/*
 * Loads the current user's saved job-search history from the local database on a background thread
 * and forwards it as "RES_LOAD_JOB_SEARCH_DATABASE". excute stores the notification for
 * handleCompleted to use and starts the query through doRunNewThread. The query maps each cursor
 * row into a SearchInfoBean. handleCompleted forwards obj unchanged as the payload and then clears
 * the stored notification, so each excute call supports one completion.
 */
package com.elririo.cmd.job;

import android.database.Cursor;

import com.elririo.db.SearchHistoryDao;
import com.elririo.entity.SearchInfoBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;

import java.util.ArrayList;

import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.controlMode.imp.ComplexCmd;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 职位搜索数据库查询
 */

public class JobSearchDataBaseCmd extends ComplexCmd {

	public static final int SUCCESSFUL = 0x65;
	public static final int FAIL = 0xca;

	/**
	 * Holds the request between excute and handleCompleted and is set to null after the result is
	 * sent.
	 */
	private INotification notification;

	private SearchHistoryDao searchHistoryDao;

	@Override
	public void handleCompleted(final Object obj) {
		addComplexResult(new Notification("RES_LOAD_JOB_SEARCH_DATABASE",
				notification.getMediatorName(), obj));
		notification = null;
	}

	@Override
	public void excute(INotification notification) {
		this.notification = notification;
		doRunNewThread(notification.getContext(),
				new OnRunInNewThread<ArrayList<BasicBean>>() {

					@Override
					public ArrayList<BasicBean> run(final Object obj) {
						Cursor cursor = null;
						ArrayList<BasicBean> dataList = new ArrayList<BasicBean>();
						try {
							// A new DAO is built on each run, using the application context rather
							// than the notification's context.
							searchHistoryDao = new SearchHistoryDao(
									MyApplication.getInstance());
							// Rows are filtered by the id of the person in the current session.
							cursor = searchHistoryDao.getLastRecord(MyApplication.getInstance().getPersonSession().getPersonId());

							if (cursor != null) {
								while (cursor.moveToNext()) {
									SearchInfoBean searchInfo = new SearchInfoBean();
									String keywords = cursor
											.getString(cursor
													.getColumnIndex("keywords"));
									String hyid = cursor.getString(cursor
											.getColumnIndex("hyid"));
									String regionId = cursor.getString(cursor
											.getColumnIndex("regionid"));
									String regionname = cursor.getString(cursor
											.getColumnIndex("regionname"));
									String fbtime = cursor.getString(cursor
											.getColumnIndex("fbtime"));
									String addtime = cursor.getString(cursor
											.getColumnIndex("addtime"));

									String worktype = cursor.getString(cursor
											.getColumnIndex("worktype"));
									String workyear = cursor.getString(cursor
											.getColumnIndex("workyear"));
									String xueli = cursor.getString(cursor
											.getColumnIndex("xueli"));

									String salary = cursor.getString(cursor
											.getColumnIndex("salary"));

									searchInfo.setKeyWords(keywords);
									searchInfo.setHyId(hyid);
									searchInfo.setRegionId(regionId);
									searchInfo.setRegionName(regionname);
									searchInfo.setFbtime(fbtime);
									searchInfo.setAddTime(addtime);
									searchInfo.setWorktype(worktype);
									searchInfo.setWorkyear(workyear);
									searchInfo.setXueli(xueli);
									searchInfo.setSalary(salary);

									dataList.add(searchInfo);
								}
								// With a non-null cursor, the filled list is returned even when it
								// has no rows.
								return dataList;
							}
						} catch (Exception e) {
							Logs.logE(e);
							// A failure yields null rather than an empty list, so consumers must
							// check for both.
							return null;
						} finally {
							// finally runs on every return path, including the early ones, so the
							// cursor is always closed.
							if (cursor != null && !cursor.isClosed()) {
								cursor.close();
							}
						}
						// Reached only when the DAO returned a null cursor, giving an empty list.
						return dataList;
					}
				});
	}

}
