/*
 * Declares an empty class with no fields or methods.
 */
package cm.largeboard.bean

class VideoCollectBean
