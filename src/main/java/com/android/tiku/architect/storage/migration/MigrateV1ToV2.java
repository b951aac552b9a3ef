/*
 * Upgrades from schema version 1 to 2: rebuilds the chapter and knowledge tables empty, adds the
 * home item table, then seeds course data from the app properties.
 */
package com.android.tiku.architect.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.CourseSecondStorage;
import com.android.tiku.architect.storage.CourseStorage;
import com.android.tiku.architect.storage.bean.Course;
import com.android.tiku.architect.storage.bean.CourseSecond;
import com.android.tiku.architect.storage.dao.ChapterDao;
import com.android.tiku.architect.storage.dao.HomeItemDao;
import com.android.tiku.architect.storage.dao.KnowledgeDao;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MigrateV1ToV2 extends MigrationImpl {

	@Override
	public int migrate(SQLiteDatabase db, int oldVersion) {
		beforeMigrate(db, oldVersion);
		
		//移除表格
		ChapterDao.dropTable(db, true);
		// Dropping first discards every stored chapter and knowledge row, and the true flags
		// tolerate a missing or already existing table.
		KnowledgeDao.dropTable(db, true);
		//创建新表格
		ChapterDao.createTable(db, true);
		KnowledgeDao.createTable(db, true);
		HomeItemDao.createTable(db, true);

		importCourseCategories();

		return getToVersion();
	}

	@Override
	public IMigration getNextMigration() {
		return null;
	}

	@Override
	public int getFromVersion() {
		return 1;
	}

	public int getToVersion() {
		return 2;
	}

	/**
	 * Reads first_category as a course id and second_category as comma-separated child ids. A read
	 * exception, or either value being empty, returns without saving.
	 */
	private void importCourseCategories() {
		String IdEDUSTR = "";
		String parentIds = "";
		try {
			Properties p = PropertiesUtils.getInstance().getProperties(
					BaseApplication.getInstance(), Constants.appToken);
			IdEDUSTR = p.getProperty(PropertiesUtils.getInstance().getPrefix()
					+ "first_category");
			parentIds = p.getProperty(PropertiesUtils.getInstance().getPrefix()
					+ "second_category");
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		if (StringUtils.isEmpty(IdEDUSTR) || StringUtils.isEmpty(parentIds)) {
			return;
		}

		String[] secondIds = parentIds.split(",");
		// parseLong is outside the try, so a non-numeric id throws NumberFormatException out of
		// migrate.
		long courseId = Long.parseLong(IdEDUSTR);
		Course course = CourseStorage.getInstance().getCourseById(courseId);
		List<CourseSecond> seconds = new ArrayList<CourseSecond>();
		// A missing course is saved as a visible placeholder with an empty name, and an existing
		// one has the new children appended to its getChildren list.
		if (course == null) {
			course = new Course();
			course.setIs_display(1);
			course.setName("");
			course.setId(courseId);
		} else {
			if (course.getChildren() != null) {
				seconds = course.getChildren();
			}
		}

		// Example: "12,15" with course id 3 adds ids 12 and 15, each under courseId 3.
		for (int i = 0; i < secondIds.length; i++) {
			CourseSecond second = new CourseSecond();
			second.setCourseId(courseId);
			second.setId(Long.parseLong(secondIds[i]));
			second.setName("");
			second.setIs_display(1);
			seconds.add(second);
		}
		CourseStorage.getInstance().saveCourse(course);
		CourseSecondStorage.getInstance().saveCourseSeconds(seconds);
	}
}
