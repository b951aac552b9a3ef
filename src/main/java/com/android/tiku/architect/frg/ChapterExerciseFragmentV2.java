/*
 * Shows the chapters and knowledge points of a chosen textbook as a tree, and opens practice for a
 * tapped item. Loading runs as a chain: onLazyLoad reads the arguments and the saved homework
 * record, and loadMateriales fetches textbooks, falling back to stored ones when offline.
 * selectFirstMaterial then picks one, loadChapters fetches its chapters, MyAsyncTask builds tree
 * models off the main thread, and showTreeData hands them to the adapter. The data-ready flag is
 * set while this chain runs and cleared when it finishes or fails. A local broadcast re-highlights
 * the last practised chapter, and payment messages raise the permission that gates practice.
 */
package com.android.tiku.architect.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.adapter.ChapterExerciseTreeAdapter;
import com.android.tiku.architect.common.base.ViewPagerBaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.tree.Node;
import com.android.tiku.architect.dataconverter.ChapterExerciseConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.Banner;
import com.lorlanex.android.tiku.model.ChapterHomeworkRecord;
import com.android.tiku.architect.model.view.ExerciseTreeModel;
import com.android.tiku.architect.storage.MaterialeStorage;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Materiale;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Properties;

/**
 * Fragment to display chapter list in a tree structure.
 */
public class ChapterExerciseFragmentV2 extends ViewPagerBaseFragment implements View.OnClickListener,
		ChapterExerciseTreeAdapter.OnPracticeClickListener {

	@BindView(R.id.tnv_tree)
	ListView mTreeNodeView;
	@BindView(R.id.error_page)
	CryErrorPage mErrorPage;

	/**
	 * Holds the latest tree-building task so that onDestroy can cancel it.
	 */
	private MyAsyncTask loadTask;

	ImageView adImage;

	private String categoryId;
	private String courseId;
	/**
	 * Key passed to the textbook loader, and used to look textbooks up in local storage when
	 * offline.
	 */
	private String chapterKey;

	// 当前选中的教材id
	private String selectedMaterialId;
	private long lastMaterialId; // 当前选中教材的id

	private List<Materiale> materials;
	private List<Chapter> chapters;
	private List<ExerciseTreeModel> treeModels;
	/**
	 * Index into materials of the textbook that selectFirstMaterial loads.
	 */
	private int selectedIndex = 0;
	/**
	 * Access level from the arguments: canPractice accepts 0 and 1, and a successful payment sets
	 * it to 1.
	 */
	private int permission;
	private String title;

	private boolean firstLoad = true;
	/**
	 * Last practised chapter for the category; its chapterId is highlighted in the tree, and that
	 * chapter opens straight into the exercise screen.
	 */
	private ChapterHomeworkRecord homeworkRecord;
	/**
	 * Created once and reused when the view is rebuilt, so its count tells showTreeData whether
	 * this is the first fill.
	 */
	private ChapterExerciseTreeAdapter treeAdapter;

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setChapterKey(String chapterKey) {
		this.chapterKey = chapterKey;
	}

	/**
	 * Stored under the keys that restoreArguments reads; categoryId, courseId and chapterKey
	 * arrive through the setters instead.
	 */
	public static ChapterExerciseFragmentV2 newInstance(int permission, String title) {
		Bundle args = new Bundle();
		args.putInt("arg_permission", permission);
		args.putString("arg_title", title);
		ChapterExerciseFragmentV2 fragment = new ChapterExerciseFragmentV2();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the fragment's whole life and removed in onDestroy, so updates still
		// arrive while the view is being rebuilt.
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(chapterListReceiver,
				new IntentFilter("com.android.tiku.action.UPDATE_CHAPTER_LIST"));
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frg_chapter_exercise_v2, container, false);
		ButterKnife.bind(this, rootView);
		adImage = (ImageView) rootView.findViewById(R.id.iv_ad);
		setupViews(rootView);
		return rootView;
	}

	/**
	 * Initialize views.
	 *
	 * @param rootView the root view of xml file
	 */
	private void setupViews(View rootView) {
		// The spinner stays hidden until onLazyLoad or a retry starts a load.
		hideLoading();
		mErrorPage.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// reload data when 'retry' clicked.
				mErrorPage.show(false);
				showLoading();
				loadMateriales();
			}
		});
		setupTreeView();
	}

	/**
	 * Retrieve permission and title from arguments and the last chapter record.
	 */
	private void restoreArguments() {
		Bundle args = getArguments();
		// The arguments are cleared after reading, so a later call keeps the field values; a
		// permission raised by a payment is not reset to the argument.
		if (args != null && args.containsKey("arg_permission")) {
			permission = args.getInt("arg_permission", 0);
			title = args.getString("arg_title");
			args.clear();
		}
		// Falls back to the stored current category when no setter supplied one; categoryId must
		// parse as a long, here and in every later Long.valueOf.
		if (TextUtils.isEmpty(categoryId))
			categoryId = EduPrefStore.getInstance().getCurrentQuestionCategoryId(getContext());
		homeworkRecord = EduPrefStore.getChapterHomeworkRecord(getContext(), Long.valueOf(categoryId));
		// The adapter exists only once the view is set up; highlight only then.
		if (homeworkRecord != null && treeAdapter != null) {
			treeAdapter.setSelectedId(homeworkRecord.chapterId);
		}
	}

	@Override
	protected void onLazyLoad() {
		// restoreArguments must run first, because loadChapters and the broadcast receiver need
		// categoryId.
		restoreArguments();
		loadBanner();
		showLoading();
		loadMateriales();
	}

	@Override
	protected void onUserVisibilityChanged(boolean isMenuVisible) {
		if (isMenuVisible) {
			// The data-ready flag is true while a load is in flight (set by loadMateriales, cleared on
			// success or failure), so a visible page shows the spinner during loading and the tree
			// once it is done.
			boolean ready = getDataReady();
			if (ready)
				showLoading();
			else
				showTreeData();
		} else
			hideLoading();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a pending build so it does not call back into a destroyed fragment.
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(chapterListReceiver);
		if (loadTask != null && !loadTask.isCancelled())
			loadTask.cancel(true);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * setupTask marks the first load of a textbook: only then do failures hide the spinner and
	 * show the error page, while the silent reload leaves the tree alone. fromCache tells
	 * MyAsyncTask to try the knowledge ids already on the chapters before fetching them.
	 */
	private void loadChapters(String materialId, final boolean setupTask, final boolean fromCache) {
		CommonDataLoader.getInstance().loadChapters(categoryId, materialId, "0", getContext(), this,
				new IBaseLoadHandler() {
					@Override
					public void onDataBack(Object data) {
						// The callback can arrive after the fragment is detached; drop it in that
						// case.
						if (!isAdded())
							return;
						chapters = (List<Chapter>) data;
						if (chapters != null) {
							// An empty list counts as DATA_FAIL, which is shown only on a first
							// load; a null list ends here with nothing done.
							if (chapters.size() > 0) {
								try {
									loadTask = new MyAsyncTask(ChapterExerciseFragmentV2.this, fromCache);
									// Runs on the shared pool rather than the serial default; no
									// params are passed, and buildTree does not read them.
									loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								} catch (Exception e) {
									e.printStackTrace();
									onDataFail(DataFailType.DATA_FAIL);
								}
							} else
								onDataFail(DataFailType.DATA_FAIL);
						}
					}

					@Override
					public void onDataFail(DataFailType failType) {
						if (setupTask) {
							hideLoading();
							setDataReady(false);
							switch (failType) {
								case DATA_FAIL:
									mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error))
											.show(true);
									break;
								case DATA_EMPTY:
									mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content))
											.show(true);
									break;
								case DATA_NO_NET:
									mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net))
											.show(true);
									break;
								default:
									break;
							}
						}
					}
				});
	}

	private void refreshChapterList() {
		reloadChapters();
	}

	/**
	 * 再加载chapters
	 */
	public void reloadChapters() {
		// Always fetches again (fromCache false) and stays silent on failure; it follows a tree
		// shown from cached ids.
		loadChapters(selectedMaterialId, false, false);
	}

	private BroadcastReceiver chapterListReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!TextUtils.equals(intent.getAction(), "com.android.tiku.action.UPDATE_CHAPTER_LIST"))
				return;
			// No textbook has been chosen yet, so there is no tree to update.
			if (TextUtils.isEmpty(selectedMaterialId))
				return;

			homeworkRecord = EduPrefStore.getChapterHomeworkRecord(getContext(), Long.valueOf(categoryId));
			// Only the highlight changes: id 0 clears it when there is no record, and the chapter
			// data is not reloaded.
			if (homeworkRecord == null)
				treeAdapter.setSelectedId(0);
			else
				treeAdapter.setSelectedId(homeworkRecord.chapterId);
			treeAdapter.notifyDataSetChanged();
		}
	};

	private void setupTreeView() {
		// Keeps an existing adapter when the view is rebuilt, so the loaded nodes survive.
		if (treeAdapter == null)
			treeAdapter = new ChapterExerciseTreeAdapter(getContext(), 0);

		treeAdapter.setPracticeListener(this);
		mTreeNodeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// ListView positions include header views; with one header, position 3 becomes
				// node index 2.
				int index = position - mTreeNodeView.getHeaderViewsCount();
				Node node = treeAdapter.getNode(index);
				ExerciseTreeModel.ChapterOrKnowledge obj = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
				onPracticeClick((ExerciseTreeModel.ChapterOrKnowledge) node.getObj(), index);
			}
		});
		mTreeNodeView.setAdapter(treeAdapter);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		}
	}

	/**
	 * 加载教材列表
	 */
	public void loadMateriales() {
		// Set before the request so onUserVisibilityChanged shows the spinner until a success or
		// failure path clears it.
		setDataReady(true);
		CommonDataLoader.getInstance().loadMaterialeList(getContext(), this, chapterKey, new IBaseLoadHandler() {

			@Override
			public void onDataBack(Object data) {
				materials = (List<Materiale>) data;
				if (materials != null && materials.size() > 0) {
					// Saved so the DATA_NO_NET branch can still list textbooks for this
					// chapterKey.
					MaterialeStorage.getInstance().saveMateriales(materials);
					selectFirstMaterial();
				} else {
					hideLoading();
					setDataReady(false);
					if (mErrorPage != null) {
						mErrorPage.setErrorDest("没有对应教材").show(true);
					}
				}
			}

			@Override
			public void onDataFail(DataFailType failType) {
				hideLoading();
				setDataReady(false);
				switch (failType) {
					case DATA_FAIL:
						mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
						break;
					case DATA_EMPTY:
						mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
						break;
					case DATA_NO_NET:
						// Offline, it uses textbooks stored by an earlier successful load; the
						// spinner is already hidden, and loadChapters carries on from the chosen
						// one.
						materials = MaterialeStorage.getInstance().getMaterialesByCategoryId(chapterKey);
						if (materials != null && materials.size() > 0) {
							selectFirstMaterial();
						} else {
							mErrorPage.setErrorDest("没有对应教材").show(true);
						}
						break;
					default:
						break;
				}
			}
		});
	}

	private void selectFirstMaterial() {
		if (materials.size() > 0) {
			selectedMaterialId = String.valueOf(materials.get(selectedIndex).getId());
			lastMaterialId = materials.get(selectedIndex).getId();
		}
		// First load of this textbook: errors are shown, and cached knowledge ids are tried before
		// fetching.
		loadChapters(selectedMaterialId, true, true);
	}

	/**
	 * Starts true; buildTree clears it on its fetch path and nothing here sets it back. Trace: a
	 * first build from cached ids keeps it true, so applyResult calls refreshChapterList; that
	 * build runs with fromCache false, fetches, and clears it, so no further reload follows.
	 */
	boolean needsReload = true;

	private static class MyAsyncTask extends AsyncTask<String, Integer, Boolean> {

		/**
		 * Weak, so the fragment can be collected while the task runs; a cleared reference makes
		 * buildTree return false and applyResult do nothing.
		 */
		private WeakReference<ChapterExerciseFragmentV2> fragmentRef;
		private boolean fromCache;

		public MyAsyncTask(ChapterExerciseFragmentV2 reference, boolean fromCache) {
			this.fragmentRef = new WeakReference<>(reference);
			this.fromCache = fromCache;
		}

		@Override
		protected Boolean doInBackground(String... materialeId) {
			return buildTree(materialeId);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			applyResult(result);
		}

		/**
		 * 组装成树结构
		 */
		protected Boolean buildTree(String... params) {
			// Runs on a pool thread and writes the fragment's treeModels and needsReload directly;
			// applyResult reads them on the main thread afterwards.
			ChapterExerciseFragmentV2 fragment = fragmentRef.get();
			if (fragment == null)
				return false;
			StringBuilder builder = new StringBuilder();
			// With fromCache, the knowledge ids already carried by the chapters are joined; an
			// empty result means there are none yet.
			if (fromCache)
				builder.append(ChapterExerciseConverter.joinKnowledgeIds(fragment.chapters));
			if (builder.length() == 0) {
				// saveChaptersKnowledge runs synchronously on this thread, then the ids are joined
				// again from the same chapter list.
				fragment.needsReload = false;
				String passport = UserHelper.getUserPassport(fragment.getContext());
				CommonDataLoader.saveChaptersKnowledge(fragment.chapters, passport, fragment.categoryId,
						fragment.selectedMaterialId, fragment.chapterKey, "0", fragment);
				builder.append(ChapterExerciseConverter.joinKnowledgeIds(fragment.chapters));
			}
			// Still no ids after fetching: build with buildExerciseTreeWithKnowledge(chapters,
			// false); otherwise use buildExerciseTree.
			if (builder.length() == 0) {
				fragment.treeModels = ChapterExerciseConverter.buildExerciseTreeWithKnowledge(fragment.chapters, false);
				return true;
			}
			fragment.treeModels = ChapterExerciseConverter.buildExerciseTree(fragment.chapters);
			return true;
		}

		protected void applyResult(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				ChapterExerciseFragmentV2 fragment = fragmentRef.get();
				if (fragment != null) {
					fragment.showTreeData();
					if (fragment.needsReload)
						fragment.refreshChapterList();
				}
			}
		}
	}

	public void onPracticeClick(ExerciseTreeModel.ChapterOrKnowledge data, int index) {
		// The activate dialog appears only for a locked item while permission is neither 0 nor 1.
		if (isLocked(data, index) && !canPractice()) {
			showActivateDialog();
		} else {
            /* 根据NeedSelectQNum开关，来决定是进入选题界面，还是直接进入到答题界面 */
			String appKey = Constants.appToken;
			Properties properties = PropertiesUtils.getInstance().getProperties(getContext(), appKey);
			//是否需要选题，1，需要，0，不需要
			String needSelectNum = properties.getProperty("NeedSelectQNum", "0");

			int kId = data.id.intValue();
			// Type 2 is a knowledge point and type 1 a chapter.
			int type = (data.isKnowledge() ? 2 : 1);
			if (isCurrentChapter(kId)) {
				// doAgain is 2 when every question is done and 0 otherwise: 10 of 10 gives 2, 3 of
				// 10 gives 0. The last practised chapter skips the NeedSelectQNum check and opens
				// the exercise screen titled "title·name".
				int doAgain = data.done_total.intValue() == data.question_total.intValue() ? 2 : 0;
				ActUtils.toExerciseAct(getActivity(), Long.valueOf(categoryId), Long.valueOf(selectedMaterialId), kId,
						type, doAgain, 2, title + "·" + data.name, false);
			} else {
				int doAgain = data.done_total.intValue() == data.question_total.intValue() ? 2 : 0;
				// Only "1" routes through the question-count screen, which gets the plain title
				// plus the done and total counts.
				if (needSelectNum.equals("1")) {
					ActUtils.toSelectQueNumForChapterExerciseActivity(getActivity(), Long.valueOf(categoryId),
							Long.valueOf(selectedMaterialId), kId, type, doAgain,
							2,
							title, data.done_total, data.question_total, false);
				} else {
					ActUtils.toExerciseAct(getActivity(), Long.valueOf(categoryId), Long.valueOf(selectedMaterialId),
							kId, type, doAgain, 2,
							title + "·" + data.name, false);
				}
			}
		}
	}

	private boolean isCurrentChapter(int kId) {
		return homeworkRecord != null && homeworkRecord.chapterId == kId;
	}

	private boolean isLocked(ExerciseTreeModel.ChapterOrKnowledge data, int index) {
		return false;
	}

	private boolean canPractice() {
		return permission == 0 || permission == 1;
	}

	private void showActivateDialog() {
		GlobalUtils.onEventProxy(getContext(), "Other_BUY_Active");
		DialogUtil.showAlertDialog(getContext(), "提示", "该题库未激活,确定激活吗？", "确定", "取消", new Runnable() {
			@Override
			public void run() {
				ActUtils.toPayWebAct(getActivity(), false);
				GlobalUtils.onEventProxy(getContext(), "POP_BUY_Activate");
			}
		}, new Runnable() {
			@Override
			public void run() {
				GlobalUtils.onEventProxy(getContext(), "POP_BUY_Cancel");
			}
		});
	}

	public void onEventMainThread(CommonMessage event) {
		LogUtils.d(this, "onEventMainThread msg=" + event.type);
		switch (event.type) {
		}
	}

	public void onEventMainThread(PayMessage event) {
		switch (event.type) {
			case PAY_SUCCESS:
			case WX_PAY_SUCCESS:
				// Later taps pass canPractice; the tree itself is not reloaded.
				permission = 1;
				break;
			default:
				break;
		}
	}

	private void showTreeData() {
		hideLoading();
		// Clears the in-flight flag, so a later visibility change shows the tree rather than the
		// spinner.
		setDataReady(false);
		try {
			// An empty adapter gets loadData and one already holding nodes gets attachModels; a
			// NullPointerException here shows the generic error page instead of crashing.
			if (treeAdapter.getCount() == 0)
				treeAdapter.loadData(treeModels);
			else
				treeAdapter.attachModels(treeModels);
			treeAdapter.notifyDataSetChanged();
		} catch (NullPointerException e) {
			e.printStackTrace();
			mErrorPage.setErrorDest("未知的错误").show(true);
		}
	}

	private void loadBanner() {
		String bankId = EduPrefStore.getInstance().getSecondCategoryValue(getContext());
		// Only the first banner returned is shown; a failure is just logged, and the ad image is
		// left as it was.
		CommonDataLoader.getInstance().loadBanners(getContext(), this, "1", bankId, "2", new IBaseLoadHandler() {
			@Override
			public void onDataBack(Object data) {
				if (data != null) {
					List<Banner> banners = (List<Banner>) data;
					if (banners.size() > 0)
						showBanner(banners.get(0));
				}
			}

			@Override
			public void onDataFail(DataFailType failType) {
				LogUtils.w("No banner with current category=" + EduPrefStore.getInstance().getSecondCategoryValue(getContext()));
			}
		});
	}

	private void showBanner(final Banner banner) {
		if (banner.isAvailable() == false)
			return;
		// Skips loading when the activity is gone or finishing, so Glide is not started for a dead
		// context.
		if (getActivity() == null || getActivity().isFinishing())
			return;
		adImage.setVisibility(View.VISIBLE);
		Glide.with(getContext()).load(banner.path).into(adImage);
		adImage.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Banner.jumpByBanner(getActivity(), banner);
			}
		});
	}

	@Override
	public int getLoadingViewId() {
		return R.id.view_loading;
	}
}
