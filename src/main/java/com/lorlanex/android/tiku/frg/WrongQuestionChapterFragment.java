/*
 * Shows a user's wrong questions for one question box as a tree of chapters and knowledge points.
 * On the first lazy load it reads its arguments and fetches the teaching materials for the
 * category, falling back to the local cache when there is no network. It picks the matching
 * material, then starts both the question-total request and the chapter request. MyAsyncTask
 * expands the chapters into treeModels off the main thread, and the adapter shows them under two
 * header views. Tapping a header or a node opens a dialog that either starts wrong-question
 * practice or loads the wrong question ids and opens the question list.
 */
package com.lorlanex.android.tiku.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.activity.DestroyQuestionActivity;
import com.android.tiku.architect.adapter.WrongQuestionChapterAdapter;
import com.lorlanex.android.tiku.common.base.ViewPagerBaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.tree.Node;
import com.android.tiku.architect.dataconverter.ChapterExerciseConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.TotalQuestionIds;
import com.android.tiku.architect.model.view.ExerciseTreeModel;
import com.lorlanex.android.tiku.storage.MaterialeStorage;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.bean.Materiale;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.android.tiku.chrp.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class WrongQuestionChapterFragment extends ViewPagerBaseFragment
		implements
			View.OnClickListener {
	private static final String TAG = WrongQuestionChapterFragment.class.getCanonicalName();
	@BindView(R.id.error_page)
	CryErrorPage mErrorPage;
	@BindView(R.id.tnv_tree)
	ListView mTreeNodeView;
	/**
	 * These four views belong to the header layouts, so they are found by hand in addHeaderViews
	 * rather than bound by ButterKnife, and they are null until that runs.
	 */
	TextView totalCountView;//试题总数
	View destroyQuestionView;//消灭错题
	LinearLayout titleContainer;//错题总数列表部分的布局
	TextView totalErrorView;//列表标题的错题数量
	@BindView(R.id.empty_view)
	View empty_view;
	@BindView(R.id.go_to_home)
	TextView go_to_home;//返回首页
	@BindView(R.id.text_empty_tips)
	TextView text_empty_tips;
	/**
	 * Stays 0 until selectMateriale finds a material for the category; both dialogs skip starting
	 * practice while it is 0.
	 */
	private long materialeId;//教材id
	private List<Materiale> materiales;
	private List<Chapter> chapters;
	private List<ExerciseTreeModel> treeModels;
	/**
	 * Decimal string of the long "box_id" argument, so a missing argument gives "0".
	 */
	private String boxId;
	private String arrowTitle;
	private int categoryId;
	/**
	 * Recomputed in MyAsyncTask.updateViews from the top-level chapters; the header dialog passes
	 * it as the error total when opening the question list.
	 */
	private int totalErrorCount;
	/**
	 * Kept so onDetach can cancel a tree build that is still running.
	 */
	private AsyncTask<String, Void, Boolean> loadTask;
	private WrongQuestionChapterAdapter adapter;
	/**
	 * The arguments are read once by readArguments, which then clears the bundle.
	 */
	public static WrongQuestionChapterFragment newInstance(long boxId, int categoryId, String arrowTitle) {
		Bundle args = new Bundle();
		args.putLong("box_id", boxId);
		args.putInt("categoryId", categoryId);
		args.putString("arrow_title", arrowTitle);
		WrongQuestionChapterFragment fragment = new WrongQuestionChapterFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Registered on attach and unregistered in onDetach, so the receiver lives exactly as long
		// as the attachment.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, new IntentFilter("com.android.tiku.action.UPDATE_CHAPTER_LIST"));
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_problem_chapter, container, false);
		ButterKnife.bind(this, view);
		setupViews();
		return view;
	}

	private void setupViews() {
		// Retry runs the same steps as onLazyLoad except re-reading arguments, which have already
		// been consumed.
		mErrorPage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mErrorPage.show(false);
				showLoading();
				setDataReady(true);
				loadMateriales();
			}
		});
		// Both headers are added before setupTreeView sets the adapter, and the item click handler
		// subtracts their count from each position.
		addHeaderViews();
		setupTreeView();
		go_to_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActUtils.startHomeAct(getActivity(), 0);
			}
		});
		text_empty_tips.setText("暂无错题，继续练习吧");
	}

	private void addHeaderViews() {
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_layout_destroy_question, null, false);
		totalCountView = (TextView) headerView.findViewById(R.id.total_count);
		destroyQuestionView = headerView.findViewById(R.id.destroy_question_view);
		destroyQuestionView.setOnClickListener(this);
		mTreeNodeView.addHeaderView(headerView);
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_layout_wrong_question_title, null, false);
		totalErrorView = (TextView) headerView.findViewById(R.id.total_error_count);
		titleContainer = (LinearLayout) headerView.findViewById(R.id.ll_title_container);
		titleContainer.setOnClickListener(this);
		mTreeNodeView.addHeaderView(headerView);
	}

	@Override
	protected void onLazyLoad() {
		// Arguments must be read before loading, because every request uses categoryId and boxId.
		readArguments();
		showLoading();
		setDataReady(true);
		loadMateriales();
	}


	@Override
	protected void onUserVisibilityChanged(boolean visible) {
		// A set data-ready flag means a load is still running here, so only the spinner is shown;
		// otherwise the already built treeModels are rebound to the adapter.
		if (visible) {
			if (getDataReady()) {
				showLoading();
			} else {
				updateTreeAdapter();
			}
		} else {
			hideLoading();
		}
	}


	private void readArguments() {
		Bundle bundle = getArguments();
		// Clearing the bundle makes later calls find no "arrow_title" key, so fields set by this
		// first read are not overwritten.
		if (bundle != null && bundle.containsKey("arrow_title")) {
			arrowTitle = bundle.getString("arrow_title");
			boxId = String.valueOf(bundle.getLong("box_id", 0));
			categoryId = bundle.getInt("categoryId", 0);
			totalErrorCount = bundle.getInt("total_error_count", 0);
			bundle.clear();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
		// Cancelling only interrupts the background work; a task that already finished is left
		// alone.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
	}

	public void loadMateriales() {
		// The list and the empty view are hidden up front so stale content does not show while the
		// materials load.
		mTreeNodeView.setVisibility(View.INVISIBLE);
		empty_view.setVisibility(View.GONE);
		CommonDataLoader.getInstance().loadMaterialeList(getContext(), this, String.valueOf(categoryId), new IBaseLoadHandler() {
			@Override
			public void onDataBack(Object data) {
				materiales = (List<Materiale>) data;
				// A non-empty result is cached before selection, which gives the DATA_NO_NET
				// branch something to read on a later offline load.
				if (materiales != null && materiales.size() > 0) {
					LocalLog.d(this, "book got. size=" + materiales.size());
					//保存教材
					MaterialeStorage.getInstance().saveMateriales(materiales);
					selectMateriale();
				} else {
					hideLoading();
					setDataReady(false);
					if (mErrorPage != null) {
						mErrorPage.setErrorDest("没有对应教材").show(true);
					}
				}
			}

			@Override
			public void onDataFail(DataFailType dataFailType) {
				LocalLog.e(this, "book got fail." + dataFailType.getMessage());
				hideLoading();
				setDataReady(false);
				switch (dataFailType) {
					case DATA_FAIL:
						mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
						empty_view.setVisibility(View.GONE);
						break;
					case DATA_EMPTY:
						mErrorPage.show(false);
						empty_view.setVisibility(View.VISIBLE);
						break;
					// Offline, the cached materials for this category are used instead, and they
					// go through the same selectMateriale path as fresh data.
					case DATA_NO_NET:
						empty_view.setVisibility(View.GONE);
						//试图从本地缓存读取
						materiales = MaterialeStorage.getInstance().getMaterialesByCategoryId(String.valueOf(categoryId));
						if (materiales != null && materiales.size() > 0) {
							selectMateriale();
						} else {
							hideLoading();
							mErrorPage.setErrorDest("没有对应教材").show(true);
						}
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * Only the first material whose category matches is used. If none matches, the progress is
	 * hidden and the error page is shown.
	 */
	private void selectMateriale() {
		for (int i = 0; i < materiales.size(); i++) {
			if (materiales.get(i).getCategory_id() == categoryId) {
				materialeId = materiales.get(i).getId();
				loadTotalQuestionCount();//查询试题总数
				loadChapterList(String.valueOf(materialeId), true);
				return;
			}
		}
		hideLoading();
		setDataReady(false);
		mErrorPage.setErrorDest("没有对应教材").show(true);
	}
	/**
	 * 试题总数
	 */
	private void loadTotalQuestionCount() {
		// The total is written into the first header; the failure handler is empty, so on failure
		// the header keeps whatever text it had.
		CommonDataLoader.getInstance().loadDoneErrorQuestions(UserHelper.getUserPassport(getContext())
				, boxId, String.valueOf(materialeId), "1", null, getContext(), this, new IBaseLoadHandler() {
			@Override
			public void onDataBack(Object data) {
				TotalQuestionIds totalQuestionIds = (TotalQuestionIds) data;
				totalCountView.setText(String.valueOf(totalQuestionIds.total));
			}

			@Override
			public void onDataFail(DataFailType dataFailType) {
			}
		});
	}
	private void loadChapterList(String metialeId, final boolean isNeedLoading) {
		CommonDataLoader.getInstance().loadChapters(boxId, metialeId, "1", getContext(), this, new IBaseLoadHandler() {
			@Override
			public void onDataBack(Object data) {
				chapters = (List<Chapter>) data;
				// An empty chapter list hides the title header and reuses the failure path with
				// DATA_EMPTY, which shows the empty view.
				if (chapters == null || chapters.size() <= 0) {
					titleContainer.setVisibility(View.GONE);
					onDataFail(DataFailType.DATA_EMPTY);
				} else {
					// Each successful chapter load starts a new task and replaces the reference
					// that onDetach cancels.
					loadTask = new MyAsyncTask(WrongQuestionChapterFragment.this);
					loadTask.execute();
				}
			}

			@Override
			public void onDataFail(DataFailType dataFailType) {
				mTreeNodeView.setVisibility(View.GONE);
				hideLoading();
				setDataReady(false);
				switch (dataFailType) {
					case DATA_FAIL:
						empty_view.setVisibility(View.GONE);
						mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
						break;
					case DATA_EMPTY:
						empty_view.setVisibility(View.VISIBLE);
						break;
					case DATA_NO_NET:
						empty_view.setVisibility(View.GONE);
						mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
						break;
					default:
						break;
				}
			}
		});
	}

	private void setupTreeView() {
		if (adapter == null) {
			adapter = new WrongQuestionChapterAdapter(getContext(), 0);
		}
		mTreeNodeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions include the two header views, so a tap at position 2 maps to visible
				// node 0, and taps on the headers give a negative index and are ignored.
				int index = position - mTreeNodeView.getHeaderViewsCount();
				if (index >= 0) {
					// 获取实际在显示中的节点
					Node node = adapter.getVisibleNode(index);
					ExerciseTreeModel.ChapterOrKnowledge cok = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
					showChapterDialog(node, index);
				}
			}
		});
		mTreeNodeView.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.destroy_question_view://消灭错题
				DestroyQuestionActivity.start(getActivity(), boxId, categoryId);//跳转到消灭错题界面
				MobclickAgent.onEvent(getActivity(), "click_mistakes_havetoeliminate");
				HiidoUtil.onEvent(getActivity(), "click_mistakes_havetoeliminate");
				break;
			case R.id.ll_title_container:
				String[] titles = new String[]{"消灭错题", "查看错题", "取消"};
				AlertDialog dialog = new AlertDialog.Builder(getContext()).setItems(titles, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0:
								// Practice starts only once a box id and a material are known;
								// otherwise the tap just dismisses the dialog.
								if (!TextUtils.isEmpty(boxId) && materialeId != 0) {
									ActUtils.toSelectQueNumForChapterExerciseActivityForWrong(getActivity(), Long.valueOf(boxId)
											, materialeId, 0, 0, 5, 4
											, arrowTitle , false);
								}
								break;
							case 1:
								MobclickAgent.onEvent(getContext(), "Wrong_topic_to_view");
								HiidoUtil.onEvent(getContext(), "Wrong_topic_to_view");
								// The header asks for the whole material, so type and
								// chapter-or-knowledge id are both "0", unlike the node dialog,
								// which passes 1 or 2 and the node's id.
								openCollection(boxId, String.valueOf(0), String.valueOf(0)
										, String.valueOf(materialeId), String.valueOf(0), String.valueOf(totalErrorCount), arrowTitle);
								break;
							default:
								break;
						}
						dialog.dismiss();
					}
				}).show();
				break;
		}
	}

	/**
	 * Unlike the header dialog, this one scopes both actions to the tapped node: type 2 for a
	 * knowledge point and 1 for a chapter, with the node's id, name and error total.
	 */
	public void showChapterDialog(final Node node, final int position) {
		final ExerciseTreeModel.ChapterOrKnowledge cok = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
		String[] titles = new String[]{"消灭错题", "查看错题", "取消"};
		AlertDialog dialog = new AlertDialog.Builder(getContext()).setItems(titles, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0://消灭错题跳转
						if (!TextUtils.isEmpty(boxId) && materialeId != 0) {
							ActUtils.toSelectQueNumForChapterExerciseActivityForWrong(getActivity(), Long.valueOf(boxId)
									, materialeId, cok.id.intValue(), cok.isKnowledge() ? 2 : 1
									, 5, 4, cok.name, false);
						}
						break;
					case 1:
						MobclickAgent.onEvent(getContext(), "Wrong_topic_to_view");
						HiidoUtil.onEvent(getContext(), "Wrong_topic_to_view");
						openCollection(boxId, String.valueOf(cok.isKnowledge() ? 2 : 1)
								, String.valueOf(cok.id.intValue()), String.valueOf(materialeId), String.valueOf(0)
								, String.valueOf(cok.err_total), cok.name);
						break;
					case 2:
						break;
				}
				dialog.dismiss();
			}
		}).show();
	}

	// 查询错题id并打开错题列表
	private void openCollection(String boxId, String type, final String chapterOrKnowledgeId, String materialesId, String mode,final String errortotal ,final String title) {
		CommonDataLoader.getInstance().loadErrorQuestionIds(getContext(), this, boxId, type, chapterOrKnowledgeId, materialesId, mode, errortotal, new IBaseLoadHandler() {
			@Override
			public void onDataBack(Object data) {
				TotalQuestionIds ids = (TotalQuestionIds) data;
				// Question ids are copied element by element into a long array for the list
				// activity; a null or empty result shows the same toast as a failed request.
				if (ids != null && ids.question_ids != null && ids.question_ids.length > 0) {
					long[] questionIds = new long[ids.question_ids.length];
					for (int i = 0; i < ids.question_ids.length; i++) {
						questionIds[i] = ids.question_ids[i];
					}
					if (getActivity() != null) {
						// When a material is known it is passed as a one-element array; otherwise
						// the overload without materials is used.
						if (materialeId != 0 ){
							String[] materialesIds = new String[]{String.valueOf(materialeId)};
							ActUtils.toCollectionAct(getActivity(), false, questionIds, 2, WrongQuestionChapterFragment.this.boxId, materialesIds, title);
						}else {
							ActUtils.toCollectionAct(getActivity(), false, questionIds, 2, WrongQuestionChapterFragment.this.boxId, title);
						}
					}
				} else {
					ToastUtils.showShort(getContext(), "暂无错题");
				}
			}

			@Override
			public void onDataFail(DataFailType dataFailType) {
				ToastUtils.showShort(getContext(), "暂无错题");
			}
		});
	}

	public void onEventMainThread(CommonMessage message) {
		LogUtils.d(this, "onEventMainThread msg=" + message.type);
		switch (message.type) {
			default:
				break;
		}
	}

	public void onEventMainThread(PayMessage message) {
		switch (message.type) {
			default:
				break;
		}
	}
	/**
	 * This reloads against the current materialeId, so it assumes loadMateriales has already resolved
	 * one.
	 */
	public void refresh() {
		loadTotalQuestionCount();//查询由错题引起的试题变化的重新查询试题总数
		loadChapterList(String.valueOf(materialeId), false);
	}

	/**
	 * Clears the loading state first, then replaces the adapter data when the adapter is empty and
	 * attaches it to the existing data otherwise.
	 */
	private void updateTreeAdapter() {
		hideLoading();
		setDataReady(false);
		try {
			if (adapter.getCount() == 0) {
				adapter.setData(treeModels);
			} else {
				adapter.attachData(treeModels);
			}
			adapter.notifyDataSetChanged();
		} catch (NullPointerException e) {
			e.printStackTrace();
			hideLoading();
			mErrorPage.setErrorDest("未知的错误").show(true);
		}
	}

	@Override
	public int getLoadingViewId() {
		return R.id.view_loading;
	}

	/**
	 * Holds the fragment only weakly, so a running task does not keep a destroyed fragment
	 * reachable; the work runs in doInBackground and the view updates in onPostExecute on the main
	 * thread.
	 */
	private static class MyAsyncTask extends AsyncTask {

		private WeakReference<WrongQuestionChapterFragment> fragmentRef;

		public MyAsyncTask(WrongQuestionChapterFragment fragment) {
			fragmentRef = new WeakReference<WrongQuestionChapterFragment>(fragment);
		}

		protected Boolean loadTotals(String... args) {
			WrongQuestionChapterFragment fragment = fragmentRef.get();
			Map<Chapter, List<Knowledge>> tmpMap;
			CommonDataLoader.getInstance();
			// Runs on the worker thread and fetches the knowledge points for each chapter
			// synchronously, then builds the tree from those chapters and the returned map.
			tmpMap = CommonDataLoader.fetchChapterKnowledgeMap(fragment.chapters, UserHelper.getUserPassport(fragment.getContext()), fragment.boxId, String.valueOf(fragment.materialeId), "1", fragment);

			fragment.treeModels = ChapterExerciseConverter.buildTreeWithErrorKnowledge(fragment.chapters, tmpMap);


			return true;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return loadTotals((String[]) params);
		}

		protected void updateViews(Boolean result) {
			super.onPostExecute(result);
			WrongQuestionChapterFragment fragment = fragmentRef.get();
			fragment.mTreeNodeView.setVisibility(View.VISIBLE);
			// 标题的错题
			fragment.totalErrorCount = 0;
			for (Chapter chapter : fragment.chapters) {
				if (chapter.getParent_id() == null || chapter.getParent_id() == 0) {
					fragment.totalErrorCount += chapter.getErr_total();
				}
			}
			fragment.totalErrorView.setText(""+fragment.totalErrorCount);

			fragment.updateTreeAdapter();

		}
		@Override
		protected void onPostExecute(Object o) {
			updateViews((Boolean) o);

		}
	}

	/**
	 * Receiving the chapter-list update action only redraws the adapter with its current data; it
	 * does not reload anything from the server.
	 */
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), "com.android.tiku.action.UPDATE_CHAPTER_LIST")) {
				adapter.notifyDataSetChanged();
			}
		}
	};
}
