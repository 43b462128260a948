package app.main.core.news

import cm.lib.core.`in`.ICMMgr

/** Registered in AppFactory; nothing calls it yet. */
interface NewsService : ICMMgr

class NewsServiceImpl : NewsService
