/*
 * Runs the search screen. It shows hot and recommended terms fetched once at start, offers live
 * keyword suggestions while the user types, and keeps a list of up to ten recent searches.
 * SearchPresenter makes the requests and answers through the SearchView callbacks getData and
 * searchHint, which fill the adapters and toggle visibility. Typing and submitting, or tapping a
 * suggestion, history entry or recommended term, opens SearchResultActivity with the term and
 * finishes this screen. History is read from Hawk under "search_cache" in initView and written
 * back under the same key in onPause.
 */
package com.global.mami.model.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.global.mami.app.BaseActivity
import com.global.mami.model.home.adapter.SearchHistoryAdapter
import com.global.mami.model.home.adapter.SearchHotAdapter
import com.global.mami.model.home.adapter.SearchKeyMateAdapter
import com.global.mami.model.home.dialog.TipsDialog
import com.global.mami.model.home.dialog.TipsDialogClick
import com.global.mami.model.home.model.FreeBookListModel
import com.global.mami.model.home.model.GoodsSearchResultModel
import com.global.mami.model.home.model.SearchHintModel
import com.global.mami.model.social.model.BookSearchResultModel
import com.global.mami.model.social.model.HotSearchModel
import com.global.mami.model.social.presenter.SearchPresenter
import com.global.mami.model.social.view.SearchView
import com.global.mami.utils.Utils
import com.orhanobut.hawk.Hawk
import com.garrinex.app.databinding.SearchLayoutBinding
import kotlin.jvm.JvmStatic

/**
 * @Describe: 搜索页
 */
class SearchActivity : BaseActivity(), SearchView {
    /**
     * Built anew on each getData success: the free-search name, when present, goes first, followed
     * by the hot keywords, and the whole list is handed to searchHotAdapter.
     */
    private var searchWordList: ArrayList<String>? = null
    private val searchHotAdapter: SearchHotAdapter by lazy { SearchHotAdapter() }
    lateinit var binding: SearchLayoutBinding
    private val keyMateAdapter: SearchKeyMateAdapter by lazy { SearchKeyMateAdapter() }
    /**
     * Holds the most recent search first and is capped at ten entries. initView replaces null with
     * an empty list, and the handlers below dereference it with !! on that basis.
     */
    var historyList: MutableList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    fun initView() {
        val mContext: Context = this
        val searchPresenter = SearchPresenter(mContext, this)
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Each non-empty edit sends the full current text to the presenter for suggestions,
            // which are answered later in searchHint. Clearing the field hides the suggestion list
            // at once.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    binding.ivClear.visibility = View.GONE
                    binding.recyclerHintList.visibility = View.GONE
                } else {
                    binding.ivClear.visibility = View.VISIBLE
                    searchPresenter.searchHintList(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        binding.recyclerHot.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerHot.adapter = searchHotAdapter
        // One request for hot and recommended terms. Its answer arrives in getData, which also
        // sets the field hint used for empty submissions.
        searchPresenter.searchData()
        binding.tvCancel.setOnClickListener {
            finish()
        }
        // historyList is only assigned further down, but this lambda runs on user input after
        // initView has returned, so the list is set by then.
        binding.editSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The soft keyboard's search action comes without a KeyEvent; a hardware Enter
                // comes as key-down and key-up, of which only the key-down searches.
                if (null == event || event.action == KeyEvent.ACTION_DOWN) {
                    //如果是正在输入的就添加进去
                    if (!TextUtils.isEmpty(binding.editSearch.text.toString())) {
                        // A term already in the history is left where it is rather than moved to
                        // the front; only new terms are inserted.
                        if (!historyList!!.contains(binding.editSearch.text.toString())) {
                            // Keeps the cap at ten: with ten entries [a..j], searching "k" drops j
                            // and inserts k at the front, giving [k, a..i].
                            if (historyList!!.size == 10) {
                                historyList!!.removeAt(9)
                            }
                            historyList!!.add(0, binding.editSearch.text.toString())
                        }
                        SearchResultActivity.start(mContext, binding.editSearch.text.toString())
                    } else {
                        //输入为空时搜索提示词
                        if (!historyList!!.contains(binding.editSearch.hint.toString())) {
                            if (historyList!!.size == 10) {
                                historyList!!.removeAt(9)
                            }
                            historyList!!.add(0, binding.editSearch.hint.toString())
                        }
                        // With an empty field the current hint is searched, and it goes through
                        // the same dedupe-and-cap as typed text. getData replaces the hint with
                        // the server's key words.
                        SearchResultActivity.start(mContext, binding.editSearch.hint.toString())
                    }
                    // Finishing leads to onPause, which saves the history just updated.
                    finish()
                }
            }
            // Returning false leaves the action unconsumed, so the system's default handling of
            // the editor action still runs.
            return@setOnEditorActionListener false
        }
        //读取搜索历史缓存
        historyList = Hawk.get("search_cache")

        // With nothing stored under the key yet, the read gives null. An empty list stands in so
        // the later !! calls hold.
        if (historyList == null) {
            historyList = ArrayList()
        }
        // An empty history hides its whole section; otherwise the stored terms are shown in the
        // flow layout.
        if (historyList!!.size == 0) {
            if (binding.searchHistoryRoom.visibility == View.VISIBLE) {
                binding.searchHistoryRoom.visibility = View.GONE
            }
        } else {
            showHistory(historyList!!)
        }
        binding.searchHistoryClear.setOnClickListener {
            if (!Utils.isFastDoubleClick()) {
                TipsDialog(
                    this, "确认删除搜索历史吗？", null, "取消", "确定", object : TipsDialogClick {
                        override fun clickCancel(dialog: TipsDialog) {
                            dialog.dismiss()
                        }

                        // Only the in-memory list is emptied here; the empty list reaches storage
                        // in the next onPause.
                        override fun clickConfirm(dialog: TipsDialog) {
                            historyList!!.clear()
                            binding.searchHistoryRoom.removeAllViews()
                            if (binding.searchHistoryRoom.visibility == View.VISIBLE) {
                                binding.searchHistoryRoom.visibility = View.GONE
                            }
                        }
                    }
                ).show()
            }
        }
        binding.ivClear.setOnClickListener {
            binding.editSearch.setText("")
        }
        binding.recyclerHintList.layoutManager = LinearLayoutManager(mContext)
        // Tapping a suggestion records it in history with the same dedupe and ten-entry cap as a
        // typed search, then opens its results.
        keyMateAdapter.setOnRecyclerViewListener { i, _ ->
            if (!historyList!!.contains(keyMateAdapter.getMateString(i))) {
                if (historyList!!.size == 10) {
                    historyList!!.removeAt(9)
                }
                historyList!!.add(0, keyMateAdapter.getMateString(i))
            }
            SearchResultActivity.start(this, keyMateAdapter.getMateString(i))
            finish()
        }
        binding.recyclerHintList.adapter = keyMateAdapter
    }

    /**
     * Because saving happens on every pause, history added right before finish is stored too.
     */
    override fun onPause() {
        super.onPause()
        Hawk.put("search_cache", historyList)
    }


    private fun showHistory(list: List<String>) {
        val mAdapter = SearchHistoryAdapter()
        mAdapter.setNewData(list)
        // Tapping a history chip opens results for that term without reordering the history;
        // enteranim runs after finish.
        mAdapter.setItemClickView { _, i ->
            SearchResultActivity.start(this, list[i])
            finish()
            enteranim()
        }
        binding.searchEditHistoryFlow.adapter = mAdapter
    }

    /**
     * Works like showHistory but feeds recommended words into the hot flow layout. These taps are
     * not recorded in history either.
     */
    private fun showHot(list: List<String>) {
        val mAdapter = SearchHistoryAdapter()
        mAdapter.setNewData(list)
        mAdapter.setItemClickView { _, i ->
            SearchResultActivity.start(this, list[i])
            finish()
            enteranim()
        }
        binding.searchEditHotFlow.adapter = mAdapter
    }

    override fun getFreeBookList(listModel: FreeBookListModel) {
        TODO("Not yet implemented")
    }

    override fun searchGoodsSuccess(model: GoodsSearchResultModel) {

    }

    /**
     * Only code 1 with non-null data is acted on; any other response leaves the views as they are.
     * Each of the two sections is shown only when its list has at least one entry.
     */
    override fun getData(model: HotSearchModel) {
        if (model.code == 1) {
            if (model.data != null) {
                if (model.data.hot_key_words != null && model.data.hot_key_words.size > 0) {
                    binding.ivHot.visibility = View.VISIBLE
                    binding.recyclerHot.visibility = View.VISIBLE
                    searchWordList = ArrayList()
                    if (model.data.search_free != null) {
                        searchWordList!!.add(model.data.search_free.name)
                    }
                    searchWordList!!.addAll(model.data.hot_key_words)
                    searchHotAdapter.setList(searchWordList)
                    searchHotAdapter.notifyDataSetChanged()
                } else {
                    binding.ivHot.visibility = View.GONE
                    binding.recyclerHot.visibility = View.GONE
                }
                if (model.data.recommend_words != null && model.data.recommend_words.size > 0) {
                    binding.tvHot.visibility = View.VISIBLE
                    binding.searchEditHotFlow.visibility = View.VISIBLE
                    showHot(model.data.recommend_words)
                } else {
                    binding.tvHot.visibility = View.GONE
                    binding.searchEditHotFlow.visibility = View.GONE
                }
                // This hint becomes the search term when the user submits an empty field.
                binding.editSearch.hint = model.data.key_words
            }
        }
    }

    override fun searchSuccess(model: BookSearchResultModel) {

    }

    /**
     * Suggestions appear only for code 1 with a non-empty search_list. The adapter also receives
     * the keyword returned with them.
     */
    override fun searchHint(model: SearchHintModel) {
        if (model.code == 1) {
            if (model.data != null) {
                val keyMateList = model.data.search_list
                if (keyMateList.isNotEmpty()) {
                    binding.recyclerHintList.visibility = View.VISIBLE
                    keyMateAdapter.setList(model.data.search_list, model.data.keyword)
                }
            }
        }
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Opens the search screen from any context.
     */
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }
}
