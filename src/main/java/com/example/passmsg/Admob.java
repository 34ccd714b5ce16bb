/*
 * Loads one interstitial ad for the given activity and shows it when asked. The constructor, on
 * the UI thread, adds an empty layout, starts loading the ad and attaches a listener. The listener
 * keeps the shared static flag in step with the ad's state, and displayInterstitial checks that
 * flag before showing.
 */
package com.example.passmsg;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Admob {
	public static Activity mainactivity ;
	/**
	 * True only from onAdLoaded until the ad is opened, closed or fails to load, so it decides
	 * whether displayInterstitial shows anything.
	 */
	public static Boolean IsInterstitialLoaded = false ;
	private  LinearLayout layout ;
	
	private String pubID = "ca-app-pub-0000000000000000/0000000000"; 

	private static InterstitialAd interstitial;

	Admob(Activity activityPtr){
		mainactivity = activityPtr;
		
		System.out.println("tracer Admob constuction started...");
		
		// View and ad setup is posted to the UI thread, so the constructor returns at once and
		// layout and interstitial stay null until this runnable runs.
		activityPtr.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
				layout = new LinearLayout(mainactivity);
				mainactivity.addContentView(layout,new ViewGroup.LayoutParams
		            		     (ViewGroup.LayoutParams.WRAP_CONTENT, 
		            		    	ViewGroup.LayoutParams.WRAP_CONTENT));
		    	
	    		// Prepare an intersitial for the application
	    		 interstitial = new InterstitialAd(mainactivity);
	    		 interstitial.setAdUnitId(pubID);
	    		 
	    		 // Create ad request.
	    		 AdRequest adRequest = new AdRequest.Builder().build();
	    		 // Begin loading your interstitial.
	    		 interstitial.loadAd(adRequest);
	    		 
       		 	System.out.println("tracer requesting ad..");

	    		 IsInterstitialLoaded = false ; 
	    		 
	    		 // Add an ad listener to the interstitial.
	    		 interstitial.setAdListener(new AdListener() {
	    	 			@Override
	    			    public void onAdLoaded() {
	    	 				// Tell Unity the ad is ready
	    	 				MainActivity.sendMsgToUnity("ad is loaded", "admob");
	    			    	IsInterstitialLoaded = true;
	    			    }
	    	 			
	    			    @Override
	    			    public void onAdOpened() {
	    			    	IsInterstitialLoaded = false;	 
	    			    }
	    		        @Override
	    		        public void onAdClosed() {
	    		        	IsInterstitialLoaded = false;	    		        	
	    		        }	    		     
	    		        @Override
	    			    public void onAdFailedToLoad(int errorCode) {
	    			     IsInterstitialLoaded = false;	    			     
	    		        }	    		        
	    		 });		    			    	   		    	
		    }
		});
	} //Admob consturctor ends
	
	public static void displayInterstitial() {
		// The flag is set only inside the listener of an already-assigned interstitial, so this
		// branch covers every call made before setup and never reaches a null ad.
		if(IsInterstitialLoaded == false){
		// try again when IsInterstitialLoaded = true ;
		System.out.println("tracer displayInterstitial not loaded yet..");
		} else {
		System.out.println("tracer display admob in java1" + mainactivity );
		// show() is posted to the UI thread; the flag is cleared later by onAdOpened, not here.
		mainactivity.runOnUiThread(new Runnable() { 
			 public void run() {
				 System.out.println("tracer display admob in java2" + interstitial );
				 interstitial.show();
		        }
		});	 	
		}
	}
}
