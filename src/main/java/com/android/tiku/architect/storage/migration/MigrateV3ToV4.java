/*
 * Upgrades from schema version 3 to 4 by repeating the 1-to-2 work: chapter and knowledge tables
 * rebuilt empty, home item table ensured, course categories re-imported.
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

public class MigrateV3ToV4 extends MigrationImpl {

	@Override
	public int migrate(SQLiteDatabase db, int oldVersion) {
		beforeMigrate(db, oldVersion);
		
		ChapterDao.dropTable(db, true);
		// Both drops come before any create, so version 3 rows are lost, and the true flag on
		// create skips tables that already exist.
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
		return 3;
	}

	public int getToVersion() {
		return 4;
	}

	/**
	 * Takes the course id from first_category and the child ids from second_category, both keyed
	 * with the PropertiesUtils prefix. Any exception or empty value ends the import with nothing
	 * saved.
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
		// Parsing happens after the try, so a value that is not a number throws
		// NumberFormatException.
		long courseId = Long.parseLong(IdEDUSTR);
		Course course = CourseStorage.getInstance().getCourseById(courseId);
		List<CourseSecond> seconds = new ArrayList<CourseSecond>();
		// If no course is stored, a new visible course with an empty name is made; otherwise its
		// existing children are kept and the new ones are appended.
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

		// Each split token becomes one child: "7,9" yields ids 7 and 9 under courseId.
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
