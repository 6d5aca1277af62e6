/*
 * Shows and edits the hub's profile. During onCreate, initViews reads the user id from UserPrefs
 * and asks UserRequests for the profile. onResponse then fills the form for request code 117 or
 * reports the save result for 118. The address comes from SearchLocationActivity (request 100)
 * together with latitude and longitude. The photo comes from the camera (1) or gallery (2), is
 * compressed and shown, and is kept encoded in AppConfig.encodedProfileImage. The save button
 * validates the fields in order and sends them, with that image string, through updateProfile.
 */
package com.lorlelor.qwktymhub.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.app.config.AppConfig;
import com.lorlelor.qwktymhub.request.UserRequests;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.prefs.UserPrefs;
import com.lorlelor.qwktymhub.ui.activities.SearchLocationActivity;
import com.lorlelor.qwktymhub.services.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfileFragment extends BaseFragment<UserRequests> implements View.OnClickListener,ResponseCallback {

	private EditText hubNameEdt;
	private EditText mobileEdt;
	private EditText emailEdt;
	private EditText addressEdt;
	private EditText stateEdt;
	private EditText cityEdt;
	private EditText hubUniqueIdEdt;
	/**
	 * latitude and longitude come from either the location search result or the loaded profile;
	 * saving is refused while either is null.
	 */
	private String longitude;
	private String latitude;
	private Button saveButton;
	private UserPrefs prefs;
	private String hubId;
	private TextView nameTextView;
	private TextView emailTextView;
	private CircleImageView profileImage;
	/**
	 * Renewed as a millisecond timestamp plus .jpg each time the picker dialog opens, and used
	 * both for the camera output file and for the compressed temp file.
	 */
	private String imageFileName = "";
	/**
	 * Where the camera was asked to write its photo; read back for request code 1.
	 */
	private Uri imageUri;
	static File imageFile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//bind the presenter with the Fragment
		presenter.registerContext();
		return rootView;
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		// Cancelled pickers are ignored, so the fields keep their previous values.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {
				// address picked from the location search
				String locationName=data.getStringExtra("locationName");
				addressEdt.setText(locationName);
				latitude=data.getStringExtra("lat");
				longitude= data.getStringExtra("lng");
			} else {

				// Waits 300 ms on a background thread, then does all decoding and compression on
				// the UI thread.
				new Thread() {
					public void run() {
						try {
							sleep(300);
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									try {
										// Cleared first so that if the path cannot be resolved,
										// the rest of the image handling is skipped.
										imageFile = null;
										if (requestCode == 1) {
											imageFile = new File(imageUri.getPath());
										} else if (requestCode == 2) {
											// A gallery pick returns a content URI, which
											// AppUtils.getRealPath turns into a file path.
											imageFile = new File(AppUtils.getInstance().getRealPath(getActivity(), data.getData()));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									if (imageFile != null) {

										// Temp files are cleared before the compressed copy is
										// written under imageFileName.
										AppUtils.getInstance().clearTempFiles(getActivity());
										File imageFileCompressed = AppUtils.getInstance().getTempFile(getActivity(), imageFileName);
										imageFile = AppUtils.compressImage(imageFile, imageFileCompressed, 70);
										if (imageFile != null) {
											Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
											// If decoding fails, an error image is shown and
											// AppConfig.encodedProfileImage keeps its previous
											// value, which a later save still sends.
											if (bitmap != null) {
												profileImage.setImageBitmap(bitmap);
												// Stored in AppConfig so that onClick can send it as
												// the image parameter when saving.
												AppConfig.encodedProfileImage = AppUtils.getInstance().encodeImage(bitmap);
											} else {
												bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.error);
												profileImage.setImageBitmap(bitmap);
											}
										}

										AppUtils.getInstance().createFolder(getResources().getString(R.string.app_name));
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
							AppUtils.getInstance().showToast(getActivity(), "ERROR : " + e.getMessage());
						}
					}

				}.start();
			}
		}
	}

	@Override
	public void onResponse(int requestCode, String response, Object handle) {
		// A parse error for either request code is printed and leaves the UI unchanged.
		try {
			// 118: profile update, 117: profile details
			if (118 == requestCode) {
				JSONObject objectUpdateStatus = new JSONObject(response);
				// status is compared as the string "true"; otherwise the server's message field is
				// shown as a toast.
				if(objectUpdateStatus.optString("status").equals("true")) {
					AppConfig.profileUpdated = "yes";
					AppUtils.getInstance().showToast(getActivity(),"Profile Updated Successfully.");
				} else {
					AppUtils.getInstance().showToast(getActivity(),objectUpdateStatus.optString("message"));
				}

			} else if (117 == requestCode) {
				JSONObject objectGetProfile = new JSONObject(response);
				if(objectGetProfile.optString("status").equals("true")) {
					// getJSONObject throws if response is missing, and the catch below takes it.
					// optString returns an empty string for a missing key, so a profile without
					// coordinates sets latitude and longitude to empty strings, which pass the
					// null check on save.
					hubNameEdt.setText(objectGetProfile.getJSONObject("response").optString("hubname"));
					nameTextView.setText(objectGetProfile.getJSONObject("response").optString("hubname"));
					emailTextView.setText(objectGetProfile.getJSONObject("response").optString("email"));
					mobileEdt.setText(objectGetProfile.getJSONObject("response").optString("phonenumber"));
					emailEdt.setText(objectGetProfile.getJSONObject("response").optString("email"));
					addressEdt.setText(objectGetProfile.getJSONObject("response").optString("address"));
					stateEdt.setText(objectGetProfile.getJSONObject("response").optString("state"));
					cityEdt.setText(objectGetProfile.getJSONObject("response").optString("city"));
					hubUniqueIdEdt.setText(objectGetProfile.getJSONObject("response").optString("hub_idUnique"));
					latitude = objectGetProfile.getJSONObject("response").optString("latitude");
					longitude = objectGetProfile.getJSONObject("response").optString("longitude");
					AppUtils.getInstance().loadImage(getActivity(),profileImage,objectGetProfile.getJSONObject("response").optString("image"),false);
				} else {
					AppUtils.getInstance().showToast(getActivity(),objectGetProfile.optString("message"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		hubNameEdt = (EditText)rootView.findViewById(R.id.usernameedt);
		mobileEdt = (EditText)rootView.findViewById(R.id.mobilenumberedt);
		emailEdt = (EditText)rootView.findViewById(R.id.emailidedt);
		addressEdt = (EditText)rootView.findViewById(R.id.addressEdittext);
		stateEdt = (EditText)rootView.findViewById(R.id.stateeditext);
		cityEdt = (EditText)rootView.findViewById(R.id.cityedittext);
		hubUniqueIdEdt = (EditText)rootView.findViewById(R.id.hubuniqueidedt);
		profileImage = (CircleImageView) rootView.findViewById(R.id.userprofile);
		nameTextView = (TextView)rootView.findViewById(R.id.usernametextview);
		emailTextView = (TextView)rootView.findViewById(R.id.useremailtextview);
		// The unique id and mobile number are shown but cannot be edited, so the user cannot
		// change them.
		hubUniqueIdEdt.setFocusable(false);
		hubUniqueIdEdt.setEnabled(false);
		mobileEdt.setFocusable(false);
		mobileEdt.setEnabled(false);
		saveButton = (Button)rootView.findViewById(R.id.saveupdatebtn);
		prefs = new UserPrefs(getActivity());
		// The profile is requested only when prefs hold a non-empty user id; otherwise the form
		// stays blank. The reply reaches onResponse because this fragment is passed as the
		// callback.
		hubId = prefs.getUserDetails().get("userid");
		if(hubId != null && hubId.length() > 0) {
			Map<String,String> param = new HashMap<>();
			param.put("hub_id",hubId);
			presenter.getProfile(getActivity(),this,param);
		}
	}

	@Override
	protected View createView() {
		try {
			rootView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_layout, null);
		} catch (Exception e){
			e.printStackTrace();
		}
		return rootView;
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		// Runs after initViews in onCreate, so the button, address field and image view are
		// already bound.
		saveButton.setOnClickListener(this);
		addressEdt.setOnClickListener(this);
		profileImage.setOnClickListener(this);
	}

	@Override
	public void initialize() {
		//bind the fragment to the presenter
		presenter = new UserRequests(this, getActivity());
	}

	@Override
	public void onClick(View v) {
		String state;
		String city;
		String email;
		String mobile;
		String hubName;
		String address;
		switch(v.getId()) {
			case R.id.saveupdatebtn:
				// Checks run in this order and stop at the first failure, which shows a toast and
				// focuses that field. Only the mobile number is measured untrimmed, and it must be
				// exactly 10 characters: "9876543210" passes, while "+919876543210" (13) fails.
				if (hubNameEdt.getText().toString().trim().length() == 0) {
					AppUtils.getInstance().showToast(getActivity(), "Please enter hub name");
					hubNameEdt.requestFocus();
				} else if(mobileEdt.getText().toString().length() == 0) {
					AppUtils.getInstance().showToast(getActivity(),"Please enter mobile number");
					mobileEdt.requestFocus();
				} else if(mobileEdt.getText().toString().length() != 10) {
					AppUtils.getInstance().showToast(getActivity(),"Please enter 10 digit mobile number");
					mobileEdt.requestFocus();
				} else if(emailEdt.getText().toString().trim().length() == 0) {
					AppUtils.getInstance().showToast(getActivity(),"Please enter EmailID");
					emailEdt.requestFocus();
				} else if (!AppUtils.getInstance().isValidEmail(emailEdt.getText().toString().trim())) {
					AppUtils.getInstance().showToast(getActivity(),"Please enter valid EmailID");
					emailEdt.requestFocus();
				} else if (addressEdt.getText().toString().trim().length() == 0) {
					AppUtils.getInstance().showToast(getActivity(), "Please select address");
					addressEdt.requestFocus();
				} else if (stateEdt.getText().toString().trim().length() == 0) {
					AppUtils.getInstance().showToast(getActivity(), "Please select state");
					stateEdt.requestFocus();
				} else if (cityEdt.getText().toString().trim().length() == 0) {
					AppUtils.getInstance().showToast(getActivity(), "Please select city");
					cityEdt.requestFocus();
				} else {
					// Values are sent untrimmed, though the checks above trimmed them.
					state = stateEdt.getText().toString();
					city = cityEdt.getText().toString();
					email = emailEdt.getText().toString();
					mobile = mobileEdt.getText().toString();
					hubName = hubNameEdt.getText().toString();
					address = addressEdt.getText().toString();
					if (latitude != null  && longitude != null ) {
						Map<String, String> params = new HashMap<>();
						params.put("hub_id", hubId);
						params.put("hubname", hubName);
						params.put("email", email);
						params.put("phonenumber", mobile);
						params.put("address", address);
						params.put("latitude", latitude);
						params.put("longitude", longitude);
						params.put("city", city);
						params.put("state", state);
						// Whatever image was last encoded into AppConfig is sent, even one from an
						// earlier pick.
						params.put("image", AppConfig.encodedProfileImage);
						presenter.updateProfile(getActivity(), this, params);
					} else {
						AppUtils.getInstance().showToast(getActivity(), "Please select the location..");
					}
				}
				break;
			case R.id.addressEdittext:
				// Request code 100 matches the address branch in onActivityResult, which also
				// fills latitude and longitude.
				startActivityForResult(new Intent(getActivity(), SearchLocationActivity.class),100);
				break;
			case R.id.userprofile:
				showImagePickerDialog();
				break;
		}
	}

	private void showImagePickerDialog() {
		try {

			// A fresh name for each dialog keeps each capture in its own file.
			imageFileName = System.currentTimeMillis() + ".jpg";
			AlertDialog.Builder m_addAlert;
			// The Material dialog theme is only available from API 21, so older devices use the
			// default builder.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				m_addAlert = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
			} else {
				m_addAlert = new AlertDialog.Builder(getActivity());
			}
			m_addAlert.setMessage("Select Camera (OR) Gallery")
					.setCancelable(true)
					.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							try {
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								// The Temp folder is created under the app folder before a file
								// URI inside it is given to the camera as EXTRA_OUTPUT; imageUri
								// keeps that URI for onActivityResult.
								AppUtils.getInstance().createFolder(getResources().getString(R.string.app_name) + "/Temp");

								Uri myUri = Uri.fromFile(AppUtils.getInstance().getFile(imageFileName, getResources().getString(R.string.app_name) + "/Temp"));
								imageUri = myUri;
								intent.putExtra(MediaStore.EXTRA_OUTPUT, myUri);
								startActivityForResult(intent, 1);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					})
					.setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							// Request code 2 makes onActivityResult resolve the returned content
							// URI to a file.
							startActivityForResult(intent, 2);

						}
					});
			m_addAlert.create().show();
		} catch (Exception e){
			e.printStackTrace();
		}

	}

}
