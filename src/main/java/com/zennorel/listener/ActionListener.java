package com.zennorel.listener;

import com.zennorel.model.HistoryBean;

/** Told by a history row that its action was taken; the screen then reloads its list. */
public interface ActionListener {
    void onHistoryBean(HistoryBean historyBean);
}
