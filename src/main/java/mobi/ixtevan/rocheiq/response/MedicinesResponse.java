/*
 * Turns the medicines JSON into a tree of Medicine, Indication, Therapy, Approval, Category,
 * Trial, KeyValue and Navigation objects, kept in insertion order under each medicine's name.
 * Along the way it collects flat lists of approval ids, approval PDF names, dosing PDF names and
 * chart descriptions. parse walks medicines and then their indications. An indication with a
 * "therapies" key hangs approvals, studies and dosing under each therapy, and one without hangs
 * them directly under the indication. The constructor's Context is used to build each Indication
 * and to turn field titles into string-resource labels, and the getters expose the results once
 * parse returns.
 */
package mobi.ixtevan.rocheiq.response;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import mobi.ixtevan.rocheiq.model.Approval;
import mobi.ixtevan.rocheiq.model.Category;
import mobi.ixtevan.rocheiq.model.Indication;
import mobi.ixtevan.rocheiq.model.KeyValue;
import mobi.ixtevan.rocheiq.model.Medicine;
import mobi.ixtevan.rocheiq.model.Navigation;
import mobi.ixtevan.rocheiq.model.Therapy;
import mobi.ixtevan.rocheiq.model.Trial;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedicinesResponse extends BaseResponse {

	/**
	 * Keyed by Medicine.getName(), which parse fills from each medicine's "id". A repeated id
	 * replaces the earlier medicine but keeps the position where that key was first inserted.
	 */
	private LinkedHashMap<String, Medicine> medicines = new LinkedHashMap<String, Medicine>();

	/**
	 * Every approval "pdfname" from both branches, in parse order, with duplicates kept.
	 */
	private ArrayList<String> pdfNames = new ArrayList<String>();
	
	/**
	 * Every approval "id" from both branches, in parse order. An approval without "id" adds
	 * nothing here.
	 */
	private ArrayList<String> approvalIds = new ArrayList<String>();
	
	/**
	 * The "pdfname" of each dosing block, whether the block sits under a therapy or directly under
	 * an indication.
	 */
	private ArrayList<String> dosingPdfNames = new ArrayList<String>();
	
	/**
	 * Each non-empty description that is not the text "null" and whose field title starts with one
	 * of the four chart prefixes, in the order met.
	 */
	private ArrayList<String> chartDescriptions = new ArrayList<String>();
	
	private Context context;

	/**
	 * Exact, case-sensitive titles that never become KeyValue rows: for these titles the value
	 * stays empty, so they are dropped from trial.fields. Chart routing below works by prefix
	 * instead. A title such as "armschart6" is not in this list, so it becomes a field row and is
	 * also added to armsCharts.
	 */
	List<String> chartTitles = Arrays.asList("studyid", "id", "armschart1", "armschart2", "armschart3", "armschart4", "armschart5", "primarychart1", "primarychart2", "primarychart3",
			"primarychart4", "primarychart5", "secondarychart1", "secondarychart2", "secondarychart3", "secondarychart4", "secondarychart5", "created_at", "updated_at", "chartlink",
			"safetyChart1", "safetyChart2", "safetyChart3", "safetyChart4", "safetyChart5");

	public MedicinesResponse( Context context ) {
		super( context );
		this.context = context;
	}

	/**
	 * Does not call super.parse, so the status fields of BaseResponse keep their defaults (success
	 * true, error 0). A missing "medicines" key leaves the map empty. The lists are only appended
	 * to, so parsing twice into the same instance doubles them. Any error is rethrown unchecked,
	 * and whatever was parsed before it stays in place.
	 */
	@Override
	public final void parse( String json ) {
		try {
			// The input must be a JSON object. An array or malformed text throws here and is
			// rethrown unchecked by the catch at the end.
			JSONObject medicinesJSON = new JSONObject( json );

			if( medicinesJSON.has( "medicines" ) ) {

				JSONArray medicinesArray = medicinesJSON.getJSONArray( "medicines" );

				for( int m = 0; m < medicinesArray.length(); m++ ) {

					JSONObject medicineJSON = medicinesArray.getJSONObject( m );
					Medicine medicine = new Medicine();
					if( medicineJSON.has( "id" ) ) {
						// The JSON "id" becomes the medicine's name, which is also its map key
						// when the medicine is stored.
						medicine.setName( medicineJSON.getString( "id" ) );
					}
					if( medicineJSON.has( "name" ) ) {
						// The JSON "name" is kept as the description.
						medicine.setDescription( medicineJSON.getString( "name" ) );
					}

					if( medicineJSON.has( "indications" ) ) {
						JSONArray indicationsArray = medicineJSON.getJSONArray( "indications" );

						for( int i = 0; i < indicationsArray.length(); i++ ) {

							JSONObject indicationJSON = indicationsArray.getJSONObject( i );
							Indication indication = new Indication( context );

							if( indicationJSON.has( "id" ) ) {
								indication.setId( indicationJSON.getInt( "id" ) );

							}
							if( indicationJSON.has( "name" ) ) {
								indication.setName( indicationJSON.getString( "name" ) );
							}

							if( indicationJSON.has( "icon" ) ) {
								indication.setIconName( indicationJSON.getString( "icon" ) );
							}

							if( indicationJSON.has( "showtext" ) ) {
								// Any nonzero "showtext", such as 1 or -1, enables the indication;
								// 0 disables it.
								indication.setEnabled( indicationJSON.getInt( "showtext" ) != 0 );
							}

							// The presence of "therapies", even as an empty array, selects this
							// branch. The else branch does not run then, so approvals, studies or
							// dosing placed directly on such an indication are ignored.
							if( indicationJSON.has( "therapies" ) ) {

								JSONArray therapiesArray = indicationJSON.getJSONArray( "therapies" );

								for( int t = 0; t < therapiesArray.length(); t++ ) {

									JSONObject therapyJSON = therapiesArray.getJSONObject( t );
									Therapy therapy = new Therapy();

									if( therapyJSON.has( "id" ) ) {
										therapy.setId( therapyJSON.getInt( "id" ) );
									}

									if( therapyJSON.has( "name" ) ) {
										therapy.setName( therapyJSON.getString( "name" ) );
									}

									if( therapyJSON.has( "approvals" ) ) {

										JSONArray approvalsArray = therapyJSON.getJSONArray( "approvals" );

										for( int a = 0; a < approvalsArray.length(); a++ ) {

											JSONObject approvalJSON = approvalsArray.getJSONObject( a );
											Approval approval = new Approval();

											if( approvalJSON.has( "id" ) ) {
												// The id is recorded on the Approval and in
												// approvalIds. An approval without "id" is still
												// added to the therapy.
												approval.setPdfId( approvalJSON.getString( "id" ) );
												approvalIds.add( approvalJSON.getString( "id" ) );
											}

											if( approvalJSON.has( "name" ) ) {
												approval.setTitle( approvalJSON.getString( "name" ) );
											}
											if( approvalJSON.has( "imagename" ) ) {
												approval.setUrl( approvalJSON.getString( "imagename" ) );
											}

											if( approvalJSON.has( "pdfname" ) ) {
												approval.setSubtitle( approvalJSON.getString( "pdfname" ) );
												pdfNames.add( approvalJSON.getString( "pdfname" ) );
											}

											if( approvalJSON.has( "indicationsid" ) ) {
												// The indication and therapy ids are kept in
												// Approval's index and total slots.
												approval.setIndex( approvalJSON.getInt( "indicationsid" ) );
											}

											if( approvalJSON.has( "therapiesid" ) ) {
												approval.setTotal( approvalJSON.getInt( "therapiesid" ) );
											}

											therapy.approvals.add( approval );

										}

									}// approvals

									if( therapyJSON.has( "studies" ) ) {

										JSONArray studiesArray = therapyJSON.getJSONArray( "studies" );

										for( int s = 0; s < studiesArray.length(); s++ ) {

											JSONObject studyJSON = studiesArray.getJSONObject( s );

											// Each study becomes a Category, and that study's
											// trials become its items.
											Category category = new Category();

											if( studyJSON.has( "id" ) ) {

												category.setId( studyJSON.getString( "id" ) );

											}
											if( studyJSON.has( "name" ) ) {
												category.setName( studyJSON.getString( "name" ) );

											}

											if( studyJSON.has( "trials" ) ) {
												JSONArray trialsArray = studyJSON.getJSONArray( "trials" );

												for( int tr = 0; tr < trialsArray.length(); tr++ ) {
													Trial trial = new Trial();
													JSONObject trialJSON = trialsArray.getJSONObject( tr );
													if( trialJSON.has( "id" ) ) {
														trial.setId( trialJSON.getString( "id" ) );
													}
													if( trialJSON.has( "name" ) ) {
														trial.setName( trialJSON.getString( "name" ) );
													}
													if( trialJSON.has( "fields" ) ) {

														JSONArray fieldsArray = trialJSON.getJSONArray( "fields" );
														for( int f = 0; f < fieldsArray.length(); f++ ) {
															KeyValue keyValue = new KeyValue();
															JSONObject fieldJSON = fieldsArray.getJSONObject( f );
															if( fieldJSON.has( "title" ) ) {
																// getIdentifier returns 0 when no string resource
																// has this exact title as its name. The key then
																// stays "" while the value can still be kept, which
																// gives a row with an empty label.
																int resId = context.getResources( ).getIdentifier( fieldJSON.getString( "title" ), "string", context.getPackageName( ) );

																String value = "";
																String key = "";

																// A title in chartTitles never gets a key or a
																// value, so it never reaches trial.fields.
																if( !chartTitles.contains( fieldJSON.getString( "title" ) ) ) {

																	if( resId != 0 ) {
																		key = context.getResources( ).getString( resId );
																	}
																	if( fieldJSON.has( "description" ) ) {

																		value = fieldJSON.getString( "description" );

																	}
																}
																// A field with a title but no "description" reads as
																// "" and is skipped. A JSON null comes back as the
																// text "null", which is why both values are checked.
																if( !fieldJSON.optString( "description" ).equals( "null" ) && !fieldJSON.optString( "description" ).equals( "" ) ) {
																	// The four prefix checks are independent, but none
																	// of the prefixes starts another, so a description
																	// lands in at most one chart list and is also copied
																	// to chartDescriptions. For example, title
																	// "primarychart2" with description "p2.png" is in
																	// chartTitles, so it makes no field row, but it is
																	// added to primaryCharts and chartDescriptions.
																	if( fieldJSON.getString( "title" ).startsWith( "armschart" ) ) {
																		trial.armsCharts.add( fieldJSON.getString( "description" ) );
																		chartDescriptions.add( fieldJSON.getString( "description" ) );
																	}
																	if( fieldJSON.getString( "title" ).startsWith( "primarychart" ) ) {
																		trial.primaryCharts.add( fieldJSON.getString( "description" ) );
																		chartDescriptions.add( fieldJSON.getString( "description" ) );
																	}
																	if( fieldJSON.getString( "title" ).startsWith( "secondarychart" ) ) {
																		trial.secondaryCharts.add( fieldJSON.getString( "description" ) );
																		chartDescriptions.add( fieldJSON.getString( "description" ) );
																	}
																	// This prefix is case-sensitive with a capital C,
																	// like the chartTitles entries. A title
																	// "safetychart1" matches neither and falls through
																	// as an ordinary field.
																	if( fieldJSON.getString( "title" ).startsWith( "safetyChart" ) ) {
																		trial.safetyCharts.add( fieldJSON.getString( "description" ) );
																		chartDescriptions.add( fieldJSON.getString( "description" ) );
																	}
																}
																// For example, title "phase" with description "III"
																// is not a chart title, so the value is "III". If
																// the app has no string resource named "phase", the
																// key stays "" and a KeyValue with key "" and value
																// "III" is still added.
																if( !value.equals( "null" ) && !value.equals( "" ) ) {
																	keyValue.setValue( value );
																	keyValue.setKey( key );
																	trial.fields.add( keyValue );
																}

															}
														}
													}

													// A trial is added even when it has no id, no name
													// or no usable fields.
													category.items.add( trial );
												}
											}

											therapy.categories.add( category );
										}
									}

									if( therapyJSON.has( "dosing" ) ) {

										JSONObject dosingJSON = therapyJSON.getJSONObject( "dosing" );

										// The dosing "id" is stored as depth, "pdfid" as index and
										// "navigationgroupid" as count.
										Navigation navigation = new Navigation();

										if( dosingJSON.has( "id" ) ) {
											navigation.setDepth( dosingJSON.getInt( "id" ) );
										}
										if( dosingJSON.has( "pdfid" ) ) {
											navigation.setIndex( dosingJSON.getInt( "pdfid" ) );
										}
										if( dosingJSON.has( "pdfname" ) ) {
											navigation.setLabel( dosingJSON.getString( "pdfname" ) );
											dosingPdfNames.add( dosingJSON.getString( "pdfname" ) );
										}
										if( dosingJSON.has( "navigationgroupid" ) ) {

											navigation.setCount( dosingJSON.getInt( "navigationgroupid" ) );
										}

										if( dosingJSON.has( "navigationarray" ) ) {
											// Any failure reading "navigationarray" or inside
											// setChildren is swallowed: the navigation gets no
											// children, and parsing goes on. Only this step is
											// guarded, so a bad type on the other dosing keys
											// still aborts parse.
											try {

												JSONArray navigationJSON = dosingJSON.getJSONArray( "navigationarray" );

												navigation.setChildren( navigationJSON );
											}
											catch( Exception e) {
												{
													
												}
											}
										}
										// The therapy gets a Navigation only when "dosing" is
										// present.
										therapy.setNavigation( navigation );

									}

									indication.therapies.add( therapy );
								}

							} else {
								// No therapy.

								if( indicationJSON.has( "approvals" ) ) {

									// Same field handling as therapy approvals, but each Approval
									// is attached to the indication itself, and the shared lists
									// are fed the same way.
									JSONArray approvalsArray = indicationJSON.getJSONArray( "approvals" );

									for( int a = 0; a < approvalsArray.length(); a++ ) {

										JSONObject approvalJSON = approvalsArray.getJSONObject( a );
										Approval approval = new Approval();

										if( approvalJSON.has( "id" ) ) {
										
											approval.setPdfId( approvalJSON.getString( "id" ) );
											approvalIds.add( approvalJSON.getString( "id" ) );
										
										}

										if( approvalJSON.has( "name" ) ) {
											approval.setTitle( approvalJSON.getString( "name" ) );
										}

										if( approvalJSON.has( "imagename" ) ) {
											approval.setUrl( approvalJSON.getString( "imagename" ) );
										}

										if( approvalJSON.has( "pdfname" ) ) {

											approval.setSubtitle( approvalJSON.getString( "pdfname" ) );
											pdfNames.add( approvalJSON.getString( "pdfname" ) );
										}
										if( approvalJSON.has( "indicationsid" ) ) {
											approval.setIndex( approvalJSON.getInt( "indicationsid" ) );
										}

										if( approvalJSON.has( "therapiesid" ) ) {
											approval.setTotal( approvalJSON.getInt( "therapiesid" ) );
										}

										indication.approvals.add( approval );
									}
								}

								if( indicationJSON.has( "studies" ) ) {

									// Studies and their trials follow the same title, description
									// and chart rules as in the therapy branch, but each Category
									// goes onto the indication.
									JSONArray studiesArray = indicationJSON.getJSONArray( "studies" );

									for( int s = 0; s < studiesArray.length(); s++ ) {

										JSONObject studyJSON = studiesArray.getJSONObject( s );

										Category category = new Category();

										if( studyJSON.has( "id" ) ) {
											category.setId( studyJSON.getString( "id" ) );
										}

										if( studyJSON.has( "name" ) ) {
											category.setName( studyJSON.getString( "name" ) );
										}

										if( studyJSON.has( "trials" ) ) {
											JSONArray trialsArray = studyJSON.getJSONArray( "trials" );

											for( int tr = 0; tr < trialsArray.length(); tr++ ) {
												Trial trial = new Trial();
												JSONObject trialJSON = trialsArray.getJSONObject( tr );
												if( trialJSON.has( "id" ) ) {
													trial.setId( trialJSON.getString( "id" ) );
												}
												if( trialJSON.has( "name" ) ) {
													trial.setName( trialJSON.getString( "name" ) );
												}
												if( trialJSON.has( "fields" ) ) {

													JSONArray fieldsArray = trialJSON.getJSONArray( "fields" );
													for( int f = 0; f < fieldsArray.length(); f++ ) {
														KeyValue keyValue = new KeyValue();
														JSONObject fieldJSON = fieldsArray.getJSONObject( f );
														if( fieldJSON.has( "title" ) ) {

															int resId = context.getResources( ).getIdentifier( fieldJSON.getString( "title" ), "string", context.getPackageName( ) );
															String key = "";
															String value = "";

															if( !chartTitles.contains( fieldJSON.getString( "title" ) ) ) {
																if( resId != 0 ) {
																	key = context.getResources( ).getString( resId );
																}
																if( fieldJSON.has( "description" ) ) {

																	value = fieldJSON.getString( "description" );

																}
															}
															// The same rules apply as in the therapy branch. A
															// titled field without "description", and JSON null
															// or empty descriptions, are skipped.
															if( !fieldJSON.optString( "description" ).equals( "null" ) && !fieldJSON.optString( "description" ).equals( "" ) ) {
																if( fieldJSON.getString( "title" ).startsWith( "armschart" ) ) {
																	trial.armsCharts.add( fieldJSON.getString( "description" ) );
																	chartDescriptions.add( fieldJSON.getString( "description" ) );
																}
																if( fieldJSON.getString( "title" ).startsWith( "primarychart" ) ) {
																	trial.primaryCharts.add( fieldJSON.getString( "description" ) );
																	chartDescriptions.add( fieldJSON.getString( "description" ) );
																}
																if( fieldJSON.getString( "title" ).startsWith( "secondarychart" ) ) {
																	trial.secondaryCharts.add( fieldJSON.getString( "description" ) );
																	chartDescriptions.add( fieldJSON.getString( "description" ) );
																}
																if( fieldJSON.getString( "title" ).startsWith( "safetyChart" ) ) {
																	trial.safetyCharts.add( fieldJSON.getString( "description" ) );
																	chartDescriptions.add( fieldJSON.getString( "description" ) );
																}
															}
															if( !value.equals( "null" ) && !value.equals( "" ) ) {
																keyValue.setValue( value );
																keyValue.setKey( key );
																trial.fields.add( keyValue );
															}

														}
													}
												}

												category.items.add( trial );
											}
										}

										indication.categories.add( category );
									}
								}

								if( indicationJSON.has( "dosing" ) ) {

									JSONObject dosingJSON = indicationJSON.getJSONObject( "dosing" );

									// Unlike the therapy dosing block, "pdfid" is not read here,
									// so setIndex is not called on this Navigation.
									Navigation navigation = new Navigation();

									if( dosingJSON.has( "id" ) ) {
										navigation.setDepth( dosingJSON.getInt( "id" ) );
									}

									if( dosingJSON.has( "pdfname" ) ) {
										navigation.setLabel( dosingJSON.getString( "pdfname" ) );
										dosingPdfNames.add( dosingJSON.getString( "pdfname" ) );
									}
									if( dosingJSON.has( "navigationgroupid" ) ) {

										navigation.setCount( dosingJSON.getInt( "navigationgroupid" ) );
									}
									if( dosingJSON.has( "navigationarray" ) ) {
										// As in the therapy branch, an error here is swallowed and
										// the navigation keeps no children.
										try {
											JSONArray navigationJSON = dosingJSON.getJSONArray( "navigationarray" );

											navigation.setChildren( navigationJSON );
										} catch( Exception e ) {

										}
									}
									indication.setNavigation( navigation );

								}
							}

							// An indication with therapies starts collapsed. One without therapies
							// starts expanded, and that includes one whose "therapies" array is
							// empty.
							if( indication.therapies.size( ) > 0 ) {
								indication.setExpanded( false );
							} else {
								indication.setExpanded( true );
							}

							medicine.indications.add( indication );
						}

					}

					// The medicine is stored only after all its nested parsing succeeds, so a
					// throw inside it leaves that medicine out while earlier medicines stay in the
					// map.
					medicines.put( medicine.getName( ), medicine );

				}
			}

		} catch( Exception e ) {
			// Checked JSON errors and runtime errors, such as a null Context during resource
			// lookup, leave as the original exception, unwrapped.
			throw sneakyThrow( e );
		}

	}

	/**
	 * @return the medicines
	 */
	public LinkedHashMap<String, Medicine> getMedicines( ) {
		// Returns the live map, so changes made by a caller are visible through this response.
		return medicines;
	}

	/**
	 * @return the pdfNames
	 */
	public ArrayList<String> getPdfNames( ) {
		// The same live list that parse appends to.
		return pdfNames;
	}

	/**
	 * @return the approvalIds
	 */
	public ArrayList<String> getApprovalIds( ) {
		// The same live list that parse appends to.
		return approvalIds;
	}

	/**
	 * @return the chartDescriptions
	 */
	public ArrayList<String> getChartDescriptions( ) {
		// The same live list that parse appends to.
		return chartDescriptions;
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
		throw (T) thrown;
	}

}
