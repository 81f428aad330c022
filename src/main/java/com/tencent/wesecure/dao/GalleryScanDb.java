package com.tencent.wesecure.dao;

/** The gallery scan cache tables (filesafe_gallery_scan_folder/file) in qqsecure.db. */
public class GalleryScanDb extends FileSafeDb
{
}
