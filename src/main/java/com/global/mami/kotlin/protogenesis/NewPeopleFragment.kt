/*
 * Shows up to three books for a type_id in fixed slots 0 to 2. After the view exists, a
 * NewPeoplePresenter is built with an inline NewPeopleView and asked for the data using type_id
 * and token. When the reply's code is 1, the callback first shows or hides slots by list size and
 * then fills each slot in list order. In each slot it loads the cover, sets the texts and makes a
 * click open BookPlayActivity for that book.
 */
package com.global.mami.kotlin.protogenesis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.global.mami.app.BaseFragment
import com.global.mami.model.book.activity.BookPlayActivity
import com.global.mami.model.social.model.AllTypeItemModel
import com.global.mami.ui.BookBorder
import com.global.mami.utils.Utils
import com.garrinex.app.R
import kotlinx.android.synthetic.main.new_people_fragment.*

class NewPeopleFragment() : BaseFragment() {
    // Kept in the arguments, so a fragment the system recreates with no arguments has it too.
    constructor(type_id: Int) : this() {
        arguments = Bundle().apply { putInt("type_id", type_id) }
    }

    // requireArguments throws when the fragment has no arguments, and getInt gives 0 if the key is
    // absent.
    val type_id: Int get() = requireArguments().getInt("type_id")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the root view takes no layout params from a container.
        return LayoutInflater.from(mContext).inflate(R.layout.new_people_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new presenter and callback are made on every view creation, and the request is sent as
        // soon as both exist.
        NewPeoplePresenter(mContext, object : NewPeopleView {
            override fun getNewPeopleData(model: AllTypeItemModel) {
                // Any code other than 1 leaves every view as it was; an answer that comes after
                // the view is gone is dropped.
                if (model.code == 1 && view != null) {

                    // A size of 2 shows slots 0 and 1 and hides slot 2. Sizes other than 1 to 3
                    // match no branch and change no visibility.
                    when (model.data.list.size) {
                        1 -> {
                            rl_book_0.visibility = View.VISIBLE
                            rl_book_1.visibility = View.GONE
                            rl_book_2.visibility = View.GONE
                        }
                        2 -> {
                            rl_book_0.visibility = View.VISIBLE
                            rl_book_1.visibility = View.VISIBLE
                            rl_book_2.visibility = View.GONE
                        }
                        3 -> {
                            rl_book_0.visibility = View.VISIBLE
                            rl_book_1.visibility = View.VISIBLE
                            rl_book_2.visibility = View.VISIBLE
                        }
                    }

                    // i tracks the position in the list, which picks the slot. An item at position
                    // 3 or later matches no slot and is skipped.
                    var i = 0
                    for (info in model.data.list) {

                        when (i) {
                            0 -> {
                                // Each cover goes through BookBorder before Glide puts it into the
                                // slot's image view.
                                Glide.with(iv_book_0).load(info.image).apply(
                                    RequestOptions().transform(
                                        BookBorder()
                                    )
                                ).into(iv_book_0)
                                tv_book_0.text = info.book_name
                                tv_book_des_0.text = info.book_title
                                tv_book_views_0.text = info.default_play
                                // The listener holds on to this item's book_id. A fast second tap,
                                // as judged by Utils.isFastDoubleClick, opens nothing.
                                rl_book_0.setOnClickListener {
                                    if (!Utils.isFastDoubleClick()) {
                                        BookPlayActivity.start(mContext, info.book_id)
                                    }
                                }
                            }
                            1 -> {
                                Glide.with(iv_book_1).load(info.image).apply(
                                    RequestOptions().transform(
                                        BookBorder()
                                    )
                                ).into(iv_book_1)
                                tv_book_1.text = info.book_name
                                tv_book_des_1.text = info.book_title
                                tv_book_views_1.text = info.default_play
                                rl_book_1.setOnClickListener {
                                    if (!Utils.isFastDoubleClick()) {
                                        BookPlayActivity.start(mContext, info.book_id)
                                    }
                                }
                            }
                            2 -> {
                                Glide.with(iv_book_2).load(info.image).apply(
                                    RequestOptions().transform(
                                        BookBorder()
                                    )
                                ).into(iv_book_2)
                                tv_book_2.text = info.book_name
                                tv_book_des_2.text = info.book_title
                                tv_book_views_2.text = info.default_play
                                rl_book_2.setOnClickListener {
                                    if (!Utils.isFastDoubleClick()) {
                                        BookPlayActivity.start(mContext, info.book_id)
                                    }
                                }
                            }
                        }
                        // i goes up for every item, including those past the third slot.
                        i += 1
                    }
                }
            }

            // This callback and the loading hooks do nothing in this fragment.
            override fun getHomeData(model: NewPeopleHomeModel) {
            }

            override fun showLoading() {
            }

            override fun hideLoading() {
            }

        }).getNewPeople(type_id, token)
    }

}
