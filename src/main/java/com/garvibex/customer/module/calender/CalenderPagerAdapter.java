/*
 * Supplies one CalenderView page per CalenderEntity to a ViewPager and fills each page's day
 * states from the entity's cached list or, when that is null, from a month request through
 * CalenderRepository. A page that starts a request keeps the subscription's Disposable as its view
 * tag, and destroyItem disposes it, so a page removed before the reply arrives no longer receives
 * it. Replies are written back into the entity, so a later page for the same position uses the
 * cached list. setEntities, setPressDay and setDayClickListener values are read only when a page
 * is created. reset clears every cached list, and because getItemPosition returns POSITION_NONE,
 * all pages are then rebuilt.
 */
package com.garvibex.customer.module.calender;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.garvibex.customer.module.calender.api.CalenderRepository;
import com.garvibex.customer.module.calender.api.CalenderRepositoryImpl;
import com.garvibex.customer.module.calender.bean.CalendarDay;
import com.garvibex.customer.module.calender.bean.CalenderEntity;
import com.garvibex.customer.module.calender.bean.CalenderState;
import com.garvibex.customer.module.calender.widget.CalenderView;
import com.garvibex.customer.network.ErrorConsumer;

import java.util.ArrayList;
import java.util.List;

public class CalenderPagerAdapter extends PagerAdapter {

    /**
     * Backing list with one entry per page; null means zero pages. Entries are changed in place
     * when month states arrive.
     */
    private ArrayList<CalenderEntity> entities;
    private CalenderView.OnDayClickListener dayClickListener;
    private CalenderRepository repository;
    /**
     * pressDay is handed to each page when it is created, so a new value reaches only pages built
     * afterwards unless the adapter is notified and rebuilds them.
     */
    private CalendarDay initialDay, pressDay;

    /**
     * Only the reference is replaced and notifyDataSetChanged is not called, so the caller must
     * notify the adapter (reset does so).
     */
    public void setEntities(ArrayList<CalenderEntity> entities) {
        this.entities = entities;
    }

    public CalenderPagerAdapter(CalendarDay initialDay) {
        this.initialDay = initialDay;
        repository = new CalenderRepositoryImpl();
    }

    public void setPressDay(CalendarDay pressDay) {
        this.pressDay = pressDay;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // position indexes entities directly, so the list must be set before the ViewPager asks
        // for pages.
        final CalenderEntity entity = entities.get(position);
        List<CalenderState> calenderStateList = entity.getCalenderStateList();
        CalenderView calenderView = new CalenderView(container.getContext());

        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewPager.LayoutParams.WRAP_CONTENT;
        calenderView.setLayoutParams(layoutParams);
        calenderView.setPressDate(pressDay);
        calenderView.setCalendarDays(entity.getCalendarDays());
        calenderView.setOnDayClickListener(dayClickListener);

        // A null list means the month is not loaded yet or reset cleared it; an empty list counts
        // as loaded and starts no request.
        if (calenderStateList == null) {
            // the tag keeps the request so it can be disposed in destroyItem
            calenderView.setTag(repository.getMonthStates(entity.getMonth())
                    .subscribe(new Consumer<List<CalenderState>>() {
                        @Override
                        public void accept(List<CalenderState> calenderStateList) throws Exception {
                            entity.setCalenderStateList(calenderStateList);
                            // The entity keeps the fetched list, so the next time this position is
                            // instantiated no request is made.
                            entities.set(position, entity);
                            calenderView.setDeliverDays(calenderStateList);
                            calenderView.invalidate();
                        }
                    }, new ErrorConsumer()));
        } else {
            calenderView.setDeliverDays(entity.getCalenderStateList());
        }
        container.addView(calenderView);
        return calenderView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        Object tag = view.getTag();
        // Pages filled from a cached list carry no tag, so only pages that started a request have
        // something to dispose.
        if (tag != null) {
            Disposable disposable = (Disposable) tag;
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        container.removeView(view);
    }

    /**
     * Clearing each list makes every rebuilt page fetch its month again; notifyDataSetChanged
     * together with POSITION_NONE destroys and recreates the current pages.
     */
    public void reset() {
        if (entities != null && !entities.isEmpty()) {
            for (CalenderEntity e : entities) {
                e.setCalenderStateList(null);
            }
        }
        notifyDataSetChanged();
    }

    public void setDayClickListener(CalenderView.OnDayClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes each notifyDataSetChanged rebuild all pages instead
        // of keeping them.
        return POSITION_NONE;
    }

    /**
     * Throws if entities is null or p is outside 0 to size minus 1.
     */
    public CalenderEntity getEntity(int p) {
        return entities.get(p);
    }
}
