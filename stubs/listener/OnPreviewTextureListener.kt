// Stand-in for the camera vendor's media SDK: the type of a preview's texture listener (the
// previews take it and call nothing on it).
package listener

interface OnPreviewTextureListener
