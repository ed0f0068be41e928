package com.jalrevio.welcome

import android.app.Activity
import android.view.ViewGroup

/** The view group that holds the activity's content view. */
fun Activity.getViewGroupDaActivity(): ViewGroup = findViewById(android.R.id.content)
