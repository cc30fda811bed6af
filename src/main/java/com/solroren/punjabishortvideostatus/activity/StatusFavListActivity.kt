package com.solroren.punjabishortvideostatus.activity

/** The user's favourites: the list screen for "isFrom" = "fav", as the home screen opens it. */
class StatusFavListActivity : StatusVideoListActivity()
