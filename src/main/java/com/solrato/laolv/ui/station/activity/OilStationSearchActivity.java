/*
 * Runs the oil-station search screen: the user types a key or taps a history tag, the key is saved
 * to history through OilStationViewModel, and the key is sent with a latitude and longitude to
 * OilStationSearchResultActivity. Coordinates come from the launching intent or from
 * resolveLocation, which tries AmapUtils geocoding first and then a POI search. locatedKey records
 * which key the stored coordinates belong to, so performSearch can skip a new lookup. The view
 * model's history LiveData drives the tag flow layout through SearchTagAdapter and is reloaded on
 * every onResume. The lifecycle overrides at the end wrap the super calls in NBS instrumentation
 * hooks.
 */
package com.solrato.laolv.ui.station.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.ui.station.viewModel.OilStationViewModel;
import com.solrato.oiladd.laolv.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AmapUtils;
import unnamed.AnalyticsManager;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.OnResultCallback;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class OilStationSearchActivity extends BaseActivity {

	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.delete_all)
	ImageView delete_all;
	@BindView(R.id.search)
	TextView search;
	@BindView(R.id.search_input)
	EditText search_input;
	@BindView(R.id.ll_delete)
	View ll_delete;
	@BindView(R.id.flowlayout)
	TagFlowLayout flowlayout;

	private SearchTagAdapter tagAdapter;
	private OilStationViewModel viewModel;
	/**
	 * Starts as an immutable empty list and is replaced on every history emission. The tag click
	 * handler indexes into this list, so it must stay the same list the adapter shows.
	 */
	private List<String> searchHistory = Collections.emptyList();

	private String searchKey = "";
	/**
	 * Coordinates are kept as strings, and an empty string means none are known. They are sent to
	 * the result screen as they stand, so a stale pair from an earlier key can go along with the
	 * default key.
	 */
	private String latitude = "";
	private String longitude = "";
	/** The key that latitude/longitude were last set for. */
	private String locatedKey = "";

	@Override
	public int getLayoutId() {
		return R.layout.oil_station_search_layout;
	}

	@Override
	public void init() {
		statusBarEnabled = false;
		StatusBarHelper.setup(this);

		Intent intent = getIntent();
		if (intent != null) {
			// This can be null when the extra is absent; the TextUtils.isEmpty checks below treat
			// null as empty.
			searchKey = intent.getStringExtra("oil_station_search_key");

			// Coordinates from the intent are tied to the incoming key so that a search for the
			// same key reuses them without geocoding.
			if (intent.hasExtra("oil_station_search_lat")) {
				latitude = intent.getStringExtra("oil_station_search_lat");
				longitude = intent.getStringExtra("oil_station_search_lon");
				locatedKey = searchKey;
			}

			if (!TextUtils.isEmpty(searchKey)) {
				search_input.setText(searchKey);
			}
		}

		search_input.setHint(AppConstants.hintText);
		// With no key passed in, the field is prefilled with the default title text. The DEL key
		// handler below clears that text in one press.
		if (TextUtils.isEmpty(searchKey)) {
			search_input.setText(AppConstants.titleText);
		}
		search_input.setSelection(search_input.getText().length());
		// The enabled state is set only here, from the starting text; nothing in this class
		// updates it later.
		search.setEnabled(search_input.getEditableText().length() > 0);
		// ignore a leading space typed into an empty field
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence chars, int start, int end,
									   Spanned spanned, int dstart, int dend) {
				// Only an insertion that is exactly one space into an empty field is dropped
				// (returning ""); returning null keeps every other edit unchanged.
				if (search_input.getText().length() == 0 && chars.equals(" ")) {
					return "";
				} else {
					return null;
				}
			}
		};
		search_input.setFilters(new InputFilter[]{filter});

		delete_all.setVisibility(search_input.getEditableText().length() > 0 ? View.VISIBLE : View.GONE);

		// tags history flow layout
		tagAdapter = new SearchTagAdapter(searchHistory);

		flowlayout.setAdapter(tagAdapter);
		flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, final int i, FlowLayout parent) {
				AnalyticsManager.trackEvent("search_history");
				// The tag is trimmed, so a whitespace-only history entry does nothing.
				final String tag = searchHistory.get(i).trim();
				if (!TextUtils.isEmpty(tag)) {
					viewModel.addHistory(tag);
					search_input.setText(tag);
					search_input.setSelection(tag.length());
					// The default key skips geocoding and opens the results with whatever
					// coordinates are currently held.
					if(TextUtils.equals(AppConstants.titleText,tag)){
						startResultActivity(tag);
					}else {
						// The result screen opens whether or not geocoding succeeded; a failed
						// lookup sends no coordinates.
						resolveLocation(tag, new OnResultCallback<Boolean>() {
							@Override
							public void onResult(Boolean resultData) {
								if (!Boolean.TRUE.equals(resultData)) {
									latitude = "";
									longitude = "";
								}
								startResultActivity(tag);
							}
						});
					}
				}
				// Returning true consumes the click.
				return true;
			}
		});

		// The watcher is added after the initial setText calls, so the prefilled text does not
		// start a lookup; later text changes, including the one in onNewIntent, do.
		search_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each non-blank edit starts a lookup with no callback, which silently fills
				// latitude, longitude and locatedKey and shows no loading dialog. The key is
				// passed untrimmed, but locatedKey stores it trimmed.
				if (!TextUtils.isEmpty(s.toString().trim())) {
					delete_all.setVisibility(View.VISIBLE);
					resolveLocation(s.toString(), null);
				} else {
					delete_all.setVisibility(View.GONE);
				}
			}
		});

		search_input.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Only ACTION_DOWN runs the search, so one Enter press searches once; the
					// matching key-up returns false.
					if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
					return performSearch();
				}else if(keyCode == KeyEvent.KEYCODE_DEL){
					// If the field still holds the default title text, one DEL clears it entirely.
					if(AppConstants.titleText.equals(search_input.getText().toString().trim())){
						search_input.setText("");
					}

				}
				return false;
			}
		});
	}


	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		// History reloads on every resume, so a key added before opening the result screen shows
		// as a tag when the user comes back.
		viewModel.loadHistories();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@NonNull
	@Override
	public List<BaseAndroidViewModel> attachViewModel() {
		// The observer is bound to this activity's lifecycle. Each emission replaces both
		// searchHistory and the adapter's list, and then redraws the tags.
		viewModel = ViewModelProviders.of(this).get(OilStationViewModel.class);
		viewModel.getHistoryData().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object o) {
				updateHistory((List<String>) o);
			}

			public void updateHistory(@Nullable List<String> data) {
				// A null emission becomes a new empty list so that getCount and the click
				// handler's indexing stay valid.
				searchHistory = data == null ? new ArrayList<String>() : data;
				tagAdapter.setHistory(searchHistory);
				tagAdapter.notifyDataChanged();
			}
		});
		viewModels.add(viewModel);
		return viewModels;
	}

	private boolean performSearch() {
		AnalyticsManager.trackEvent("search_1");
		String key = search_input.getText().toString().trim();

		// Empty or blank input falls back to the default title text, which is written back into
		// the field with the cursor at its end.
		if (TextUtils.isEmpty(key)) {
			key = AppConstants.titleText;
			search_input.setText(key);
			search_input.setSelection(search_input.getText().length());
		}

		final String query = key;
		viewModel.addHistory(key);

		// Skips geocoding for the default key or when both coordinates are already set for this
		// key, from the intent or from geocoding while typing.
		if (TextUtils.equals(AppConstants.titleText, key) || (TextUtils.equals(locatedKey, key) && !(AppUtils.isEmpty(latitude) || AppUtils.isEmpty(longitude)))) {
			startResultActivity(key);
		} else {
			resolveLocation(key, new OnResultCallback<Boolean>() {
				@Override
				public void onResult(Boolean success) {
					if (!Boolean.TRUE.equals(success)) {
						latitude = "";
						longitude = "";
					}
					startResultActivity(query);
				}
			});
		}
		// The method always returns false, so the Enter key event is never marked as consumed.
		return false;
	}

	private void startResultActivity(String key) {
		AppUtils.hideKeyboard(this, search_input);
		Intent intent = new Intent(this, OilStationSearchResultActivity.class);
		intent.putExtra("oil_station_search_key", key);
		// These may be empty strings when no location is known for the key.
		intent.putExtra("oil_station_search_lat", latitude);
		intent.putExtra("oil_station_search_lon", longitude);
		ActivityNavigator.startActivity(OilStationSearchActivity.this, intent, false);
	}

	@OnClick(R.id.back)
	public void onBack(View view) {
		AppUtils.hideKeyboard(this, search_input);
		finish();
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (intent != null) {
			// This mirrors init: coordinates are replaced only when the intent carries a latitude;
			// otherwise the earlier pair and locatedKey are kept.
			searchKey = intent.getStringExtra("oil_station_search_key");
			if (intent.hasExtra("oil_station_search_lat")) {
				locatedKey = searchKey;
				latitude = intent.getStringExtra("oil_station_search_lat");
				longitude = intent.getStringExtra("oil_station_search_lon");
			}

			if (!TextUtils.isEmpty(searchKey)) {
				// This setText triggers the TextWatcher, which starts a background lookup for the
				// new key.
				search_input.setText(searchKey);
				search_input.setSelection(searchKey.length());
			}
		}

		search_input.setFocusable(true);
		search_input.setFocusableInTouchMode(true);
		search_input.requestFocus();
		AppUtils.showKeyboard(this, search_input);
	}

	@OnClick(R.id.search)
	public void onSearch(View view) {
		performSearch();
	}

	@OnClick(R.id.delete_all)
	public void onDeleteInput(View view) {
		search_input.setText("");
	}

	@OnClick(R.id.ll_delete)
	public void onClearHistory(View view) {
		// Clearing and its analytics event happen only when tags are shown; the view model's
		// LiveData then delivers the emptied list.
		if (!tagAdapter.getHistory().isEmpty()) {
			AnalyticsManager.trackEvent("clear_history");
			viewModel.clearHistories();
		}
	}

	@Override
	public void onBackPressed() {
		// The system back key behaves like the back icon: it hides the keyboard and then finishes.
		onBack(back);
	}

	// geocodes the key first and falls back to a POI search when no coordinates are found
	private void resolveLocation(final String key, final OnResultCallback<Boolean> callback) {
		// A blank key returns without ever calling the callback, so a caller waiting on it gets no
		// result.
		if (AppUtils.isEmpty(key)) {
			return;
		}

		AmapUtils.geocodeAddress(this, key, "", new OnResultCallback<GeocodeResult>() {
			@Override
			public void onResult(final GeocodeResult geocodeResult) {
                // Once the activity is finishing, the result is dropped and the callback is not
                // called.
                if (isFinishing()) return;

                boolean found = false;
                if (!AppUtils.isEmpty(geocodeResult.getGeocodeAddressList())) {
                    // The first address with a non-null point wins; null entries and entries
                    // without a point are skipped.
                    for (GeocodeAddress item : geocodeResult.getGeocodeAddressList()) {
                        if (item == null)
                            continue;
                        LatLonPoint latLonPoint = item.getLatLonPoint();
                        if (latLonPoint == null)
                            continue;
                        found = true;
                        locatedKey = key.trim();
                        latitude = String.valueOf(latLonPoint.getLatitude());
                        longitude = String.valueOf(latLonPoint.getLongitude());
                        break;
                    }
                }

                if (!found) {
                    // The loading dialog is shown only when a caller waits on the result. The POI
                    // callback hides it before reporting.
                    if (callback != null) showDefaultLoading();
                    AmapUtils.searchPoi(OilStationSearchActivity.this, key, new OnResultCallback<PoiItem>() {
                        @Override
                        public void onResult(PoiItem poiItem) {
                            if (isFinishing())
                                return;

                            // This hide matches the show above, since both depend on the same
                            // callback check.
                            if (callback != null) hideLoading();

                            if (poiItem != null) {
                                locatedKey = key.trim();
                                latitude = String.valueOf(poiItem.getLatLonPoint().getLatitude());
                                longitude = String.valueOf(poiItem.getLatLonPoint().getLongitude());
                                if (callback != null) callback.onResult(true);
                            } else {
                                if (callback != null) callback.onResult(false);
                            }
                        }
                    });
                } else if (callback != null) {
                    callback.onResult(true);
                }
			}
		});
	}

	/**
	 * The adapter keeps its own history reference, which setHistory replaces. getCount and getItem
	 * read that reference instead of the list given to the superclass constructor, so after an
	 * update they follow the new list.
	 */
	class SearchTagAdapter extends TagAdapter<String> {

		private List<String> history;

		public SearchTagAdapter(List<String> data) {
			super(data);
			history = data;
		}

		public List<String> getHistory() {
			return history;
		}

		public void setHistory(List<String> data) {
			this.history = data;
		}

		@Override
		public int getCount() {
			return history.size();
		}

		public String getHistoryItem(int position) {
			return history.get(position);
		}

		@Override
		public View getView(FlowLayout parent, final int position, String item) {
			// A fresh tag view is inflated for each item, with no view reuse.
			View convertView = View.inflate(OilStationSearchActivity.this, R.layout.oil_station_search_tag, null);
			TextView tv = convertView.findViewById(R.id.tv_tag);
			tv.setText(item);
			return convertView;
		}

		@Override
		public String getItem(int position) {
			return getHistoryItem(position);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate, so the base class's create work, including init,
		// falls inside the measured span.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key press is recorded, then default handling continues unchanged.
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		// The restart begin and end markers bracket the super call.
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		// The application-state monitor hears of the start before the base class does.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}


	@Override
	public void onStop() {
		// The stop is reported before super.onStop and has no end marker.
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

}
