package com.app.common.adapter;

/**
 * A subscription plan page: its name, the percentage it saves against the monthly plan, and a price text.
 */
public class SubscriptionPlan {
    final String name;
    final int saving;
    String description = "";

    public SubscriptionPlan(String name, int saving) {
        this.name = name;
        this.saving = saving;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
