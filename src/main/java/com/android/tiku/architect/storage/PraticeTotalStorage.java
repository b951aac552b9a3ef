/*
 * Keeps each user's practice totals for each box and counts the separate days on which the user
 * practised. save looks up the existing row by a combined key. It then either carries the day
 * count over or raises it by one, and writes a new record with the current time and the answer and
 * wrong totals. The query methods build the key the same way, so reads and writes must agree on
 * it.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.model.TempPraticeTotal;
import com.android.tiku.architect.storage.bean.PraticeTotal;
import com.android.tiku.architect.storage.dao.PraticeTotalDao;
import android.text.format.DateUtils;
import com.lorlanex.android.tiku.utils.LogUtils;

import java.util.List;

public class PraticeTotalStorage extends BaseStorage {

	/**
	 * Created on the first getInstance call and then reused for every later call.
	 */
	private static PraticeTotalStorage mInstance;
	
	private PraticeTotalDao mDao;
	
	private PraticeTotalStorage(){
		mDao = BaseApplication.getDbProxy().getPraticeTotalDao();
	}
	
	public static PraticeTotalStorage getInstance(){
		if(null == mInstance)
			mInstance = new PraticeTotalStorage();
		return mInstance;
	}
	
	public void save(TempPraticeTotal tempPraticeTotal, long userId, String box_id){
		PraticeTotal praticeTotal = new PraticeTotal();
		List<PraticeTotal> praticeTotals = queryPraticeTotalByUserIdAndBoxId(userId, box_id);
		// When a row exists but its stored time is null or zero, the new record gets no day count.
		if(null != praticeTotals && praticeTotals.size() > 0){
			if(praticeTotals.get(0).getPro_exercised_time() != null && praticeTotals.get(0).getPro_exercised_time() > 0){
				long preExerciseTime = praticeTotals.get(0).getPro_exercised_time();
				long correntExerciseTime = System.currentTimeMillis();
				// Counts a new exercise day whenever the current time falls on a different
				// calendar day than the stored time, not when it is merely a later call
				// on the same day.
				if(!DateUtils.isToday(preExerciseTime))
					praticeTotal.setExercised_day(praticeTotals.get(0).getExercised_day() + 1);
				else
					praticeTotal.setExercised_day(praticeTotals.get(0).getExercised_day());
			}
		}else
			praticeTotal.setExercised_day(1);
		
		praticeTotal.setPro_exercised_time(System.currentTimeMillis());
		// The key is the numeric sum of box id and user id. For example, box "12" with user 5
		// gives 17. box_id must parse as a number, or Long.valueOf throws NumberFormatException.
		praticeTotal.setUser_id_and_box_id(Long.valueOf(box_id) + userId);
		praticeTotal.setBox_id(Integer.valueOf(box_id));
		praticeTotal.setUser_id(userId);
		praticeTotal.setTotal_answer(tempPraticeTotal.total_answer.total);
		praticeTotal.setTotal_wrong(tempPraticeTotal.total_wrong.total);
		LogUtils.w("PraticeToatlStorage", "exercise_day=" + praticeTotal.getExercised_day() + " box_id=" + praticeTotal.getBox_id() + " user_id=" + praticeTotal.getUser_id());
		mDao.insertOrReplace(praticeTotal);
	}
	
	public List<PraticeTotal> queryPraticeTotalByUserIdAndBoxId(long userId, String box_id){
		return mDao.queryRaw("where user_id_and_box_id = ?", String.valueOf(Long.valueOf(box_id) + userId));
	}
	
	public int quertPraticeTotalExerciseDay(long userId, String box_id){
		// Returns 1 when no row matches, which is the same count save gives a first record.
		int exerciseDay = 1;
		List<PraticeTotal> praticeTotals = queryPraticeTotalByUserIdAndBoxId(userId, box_id);
		if(null != praticeTotals && praticeTotals.size() > 0)
			exerciseDay = praticeTotals.get(0).getExercised_day();
		return exerciseDay;
	}
}
