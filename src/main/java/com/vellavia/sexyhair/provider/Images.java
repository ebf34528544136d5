/*
 * Holds app-wide static gallery data: user_search clears imageContestGalleryThumbUrls and refills
 * it on the UI thread with ContestModel entries built from the search API, and user_details reads
 * one entry by the position kept in ELCommon. ContestModel is a record of strings, set only in its
 * constructor.
 */
package com.vellavia.sexyhair.provider;

import java.util.ArrayList;
import java.util.List;

public class Images 
{
	public static final String[] imageUrls = new String[] { };
	public static List<String> imageThumbUrls = new ArrayList<String>();
	/**
	 * A plain ArrayList with no locking; the shown callers change and read it on the UI thread
	 * only.
	 */
	public static List<ContestModel> imageContestGalleryThumbUrls = new ArrayList<ContestModel>();
	
	public static class ContestModel
	{
		private String beforeImage;
		private String afterImage;
		private String beforeImage_400;
		private String afterImage_400;
		/**
		 * Kept as the server's string, so it goes straight into TextView.setText.
		 */
		private String likes;
		private String DisplayName;      	                   
		private String entry_id;
		private String is_mine;
		/**
		 * Relative text such as "3 minutes ago", or the raw "yyyy-MM-dd HH:mm:ss" server string
		 * when parsing failed.
		 */
		private String created_at;
		
		
		public ContestModel(String beforeImage, String afterImage, String beforeImage_400, String afterImage_400, 
				String likes, String DisplayName, String entry_id, String is_mine, String created_at)
		{
			this.beforeImage = beforeImage;
			this.afterImage = afterImage;
			this.beforeImage_400 = beforeImage_400;
			this.afterImage_400 = afterImage_400;
			this.likes = likes;
			this.DisplayName = DisplayName;
			this.entry_id = entry_id;
			this.is_mine = is_mine;
			this.created_at = created_at;
		}
		
		public String getAfterImage() { return afterImage; }
		public String getBeforeImage() { return beforeImage; }
		public String getDisplayName() { return DisplayName; }
		public String getLikes() { return likes; }
		public String getEntry_id() { return entry_id; }
		public String getCreated_at() { return created_at; }
		public String getIs_Mine() { return is_mine; }
		public String getBefore400() { return beforeImage_400; }
		public String getAfter400() { return afterImage_400; }
	}
}
