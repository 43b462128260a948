package ext.media.image.loader.core

import cm.lib.core.`in`.ICMMgr

/** Registered in AppFactory; nothing calls it yet. */
interface ImageLoader : ICMMgr

class ImageLoaderImpl : ImageLoader
