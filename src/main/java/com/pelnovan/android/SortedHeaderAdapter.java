/*
 * Turns a sorted list of PlayerData into grid sections with sticky headers. buildHeaders scans the
 * list for the sort type in use and records a d wherever the grouping key changes, or a single one
 * at 0 for sorts by value. setHeaderItems copies those, adjusts the padding of x and calls b(),
 * which sorts them and writes a full grid row of cells per header into A, shifting every key by
 * the cells already written. getView then inflates header rows for positions where j() is true and
 * chooses how to show each one from the entry's field d: 0 for padding, 1 for the visible header,
 * 2 for hidden fillers. columnCount comes from a(GridView), and setHeaderLayouts chooses the
 * layout and view ids that getView and bindHeader use.
 */
package com.pelnovan.android;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.adapter.MiniCardAdapter.SortType;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.ui.views.HeatIndexView;
import com.pelnovan.android.ui.views.PinnedSectionGridViewWrapper;
import com.pelnovan.android.util.Heat;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import dev.dworks.libs.astickyheader.d;
import dev.dworks.libs.astickyheader.ui.HeaderLayout;
import dev.dworks.libs.astickyheader.ui.b;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class SortedHeaderAdapter extends dev.dworks.libs.astickyheader.a_2
{
    /**
     * Private copy of the list from the last setHeaderItems call; b() reads it into B.
     */
    private ArrayList<d> headerItems;
    /**
     * Starts true and is then written by AdapterDataObserver on change and on invalidation.
     */
    protected boolean dataValid;
    protected LayoutInflater inflater;
    protected Integer[] headerIds = { 0 };
    protected String[] headerTitles = { "Cute Cats" };
	/**
	 * Read from the grid in a(GridView) and zero until then; b() takes the modulo by it whenever
	 * there is at least one header.
	 */
	protected int columnCount;
	/**
	 * Set by the constructor and replaced by setHeaderLayouts; getView inflates headerLayoutRes
	 * and bindHeader looks up headerLayoutId and headerNameId in it.
	 */
	protected int headerLayoutRes;
	protected int headerLayoutId;
	protected int headerNameId;
	/**
	 * Filled on first use by formatHeaderDate and shared by all instances.
	 */
	private static String tomorrowLabel;
	private static String todayLabel;

	private int paddingResId = R.dimen.padding_small;

	public Context context;

    public SortedHeaderAdapter(Context context, int headerLayoutRes, int headerLayoutId, int headerNameId)
    {
        // A new DelegateAdapter goes to the superclass, and z is set to this adapter itself.
        super(context, new DelegateAdapter(), headerLayoutRes, headerLayoutId, headerNameId);
        z = this;
        this.headerItems = new ArrayList<d>();
        this.dataValid = true;
        this.context = context;
        this.inflater =(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    this.headerLayoutRes = headerLayoutRes;
	    this.headerLayoutId = headerLayoutId;
	    this.headerNameId = headerNameId;
    }

    public void registerObserver()
    {
        // Each call registers one more observer; all of them write the same dataValid flag.
        registerDataSetObserver(new AdapterDataObserver(this));
    }

	/**
	 * Headers are placed only where the key differs from the previous entry, so listings must
	 * already be sorted by that key, and a key that comes back after another one gets a second
	 * header: rarities Gold, Gold, Silver, Gold give headers at 0, 2 and 3.
	 */
	protected void buildHeaders(ArrayList<PlayerData> listings, MiniCardAdapter.SortType sortType){
		ArrayList<d> headers = new ArrayList<d>();


		switch (sortType)
		{

				// DEFAULT and RARITY both group by rarity name.
				case DEFAULT:

					String prev = "";
					for(int i = 0; i < listings.size(); i++)
					{
						PlayerData p = listings.get(i);
						String r = p.getRarity().getName();
						if(!prev.equals(r))
						{
							headers.add(new d(i, r));
							prev = r;
						}
					}
					break;

			case POSITION:
				prev = "";
				for(int i = 0; i < listings.size(); i++)
				{
					String position = listings.get(i).getPosition().getFullName();
					if(!prev.equals(position))
					{
						headers.add(new d(i, position));
						prev = position;
					}
				}
				break;
			// Groups by raw team id; bindHeader turns the id into the team's name and logo.
			case CLUB:

				prev = "";
				for(int i = 0; i < listings.size(); i++)
				{
					String clubId = listings.get(i).getTeamId();
					if(!prev.equals(clubId))
					{
						headers.add(new d(i, clubId));
						prev = clubId;
					}
				}

				break;
				case RARITY:

					prev = "";
					for(int i = 0; i < listings.size(); i++)
					{
						PlayerData p = listings.get(i);
						String r = p.getRarity().getName();
						if(!prev.equals(r))
						{
							headers.add(new d(i, r));
							prev = r;
						}
					}
					break;
			// Sorts by a value get one header at position 0 covering the whole list, labelled with
			// the sorted_by string followed by the sort's own string.
			case SEASON_PTS:

				headers.add(new d(0, context.getResources().getString(R.string.sorted_by) + " "
						+ context.getResources().getString(R.string.season_pts)));
				break;

			case DATE_ACQUIRED:

				headers.add(new d(0, context.getResources().getString(R.string.sorted_by) + " "
						+ context.getResources().getString(R.string.date_acquired)));
				break;
			case DUPLICATES:

				headers.add(new d(0, context.getResources().getString(R.string.sorted_by) + " "
						+ context.getResources().getString(R.string.duplicates)));
				break;
			case BOOST:

				headers.add(new d(0, context.getResources().getString(R.string.sorted_by) + " "
						+ context.getResources().getString(R.string.boost)));
				break;
			case HEAT_INDEX:

				prev = "";
				// Cards for which wasPrintedInYear returns true for the year given are grouped by
				// heat id; all others share the card_sort_previous_season label, which bindHeader
				// recognises to hide the heat image.
				for(int i = 0; i < listings.size(); i ++){
					String heatId = "";

					//add previous season heat index
					if(listings.get(i).wasPrintedInYear(Integer.toString(2015))){
						heatId = listings.get(i).getHeat().getId();
					} else {
						heatId = context.getResources().getString(R.string.card_sort_previous_season);
					}

					if(!prev.equals(heatId)){
						headers.add(new d(i, heatId));
						prev = heatId;
					}

				}
				break;
			case MATCHES:

				// An empty list adds no header; otherwise the first card gets a header at 0 in
				// both branches.
				if(listings.size() != 0) {

					Team team = Team.getTeamById(listings.get(0).getTeamId());
					String prevGameId = team.getCurrentGameId();
					if (prevGameId.equals("")){
						headers.add(new d(0, listings.get(0).getTeamId()));
					} else {
						headers.add(new d(0, listings.get(0).getTeamId()));
					}

					// Later headers fall where the current game id of the card's team changes, and
					// each stores the team id rather than the game id, so bindHeader can look the
					// team up again.
					for (int i = 1; i < listings.size(); i++) {
						team = Team.getTeamById(listings.get(i).getTeamId());
						String nextGameId = team.getCurrentGameId();
						if (!prevGameId.equals(nextGameId)) {
							headers.add(new d(i, listings.get(i).getTeamId()));
							prevGameId = nextGameId;
						}
					}
				}
				break;
			case FEWEST_REMAINING:
				headers.add(new d(0, context.getResources().getString(R.string.sorted_by) + " "
						+ context.getResources().getString(R.string.card_sort_item_fewest_remaining)));
						break;
		}
		// A sort type not handled in the switch leaves the header list empty.
		setHeaderItems(headers);
	}

    /**
     * Rebuilds A from headerItems. count is the number of cells written so far, so each key is the
     * header's a plus count. Example with 3 columns and headers at a = 0 and 5: the header takes
     * key 0, fillers take 1 and 2, one padding cell takes 8 and the next header takes 9, which
     * starts a row; keys 3 to 7 stay free for the five entries between.
     */
    @Override
    public void b() {

        B = headerItems.toArray(new d[0]);
        A.clear();
        int count = 0;

        H();
        // Sorting the B array puts headers in ascending order of a, which the gap arithmetic below
        // depends on; headerItems keeps its own order.
        Arrays.sort(B, new HeaderPositionComparator(this));

		for (int orderedHeaderCount = 0; orderedHeaderCount < B.length; orderedHeaderCount++)
		{

			d header = B[orderedHeaderCount];

			// if first item in list is not in header column, make the padding + empty cells necessary to make that happen
			int columnNumber = header.a % columnCount;
			// Only for the first header: a modulo columnCount gives its column, so with 3 columns
			// and a = 4 that is 1, and 2 padding cells push the header to the start of a row.
			if (orderedHeaderCount == 0 && columnNumber != 0)
			{
				// add padding for beginning blank space
				for (int columnFillerCount = 0; columnFillerCount < columnCount - columnNumber; columnFillerCount++)
				{
					d padding = new d(header.a, header.c);
					padding.d = 0;
					padding.b = header.a + count;
					A.append(padding.b, padding);
					count++;
				}
			}

			// The d = 1 header cell plus columnCount - 1 filler cells with d = 2 make every header
			// span exactly one full row.
			d newHeader = new d(header.a, header.c);
			newHeader.d = 1;
			newHeader.b = newHeader.a + count;
			A.append(newHeader.b, newHeader);
			count++;

			// Add items for empty columns
			for (int emptyHolderCount = 1; emptyHolderCount < columnCount; emptyHolderCount++)
			{
				d holder = new d(header.a, header.c);
				holder.d = 2;
				holder.b = holder.a + count;
				A.append(holder.b, holder);
				count++;
			}

			// if more headers follow, pad the gap up to the next header row
			if (orderedHeaderCount < B.length - 1)
			{
				int nextPosition = B[orderedHeaderCount + 1].a;
				int diff = nextPosition - header.a;

				// When the gap is an exact multiple of columnCount, padding equals columnCount and
				// nothing is added; a gap of 7 with 3 columns gives 7 % 3 = 1 and 2 padding cells.
				int padding = columnCount - diff % columnCount;
				if (columnCount != padding) // equal means already does not need padding
				{
					for (int paddingCount = 0; paddingCount < padding; paddingCount++)
					{
						d paddingSpace = new d(header.a, header.c);
						paddingSpace.d = 0;
						// Padding keys are counted from nextPosition rather than header.a, so they
						// come after the keys left free for this section.
						paddingSpace.b = nextPosition + count;
						A.append(paddingSpace.b, paddingSpace);
						count++;
					}
				}
			}
		}
    }

    /**
     * Positions where j() is true get a header row; all others return convertView unchanged. The
     * cast requires this object to be a MiniCardAdapter at run time, because the sort type decides
     * how bindHeader fills the row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	    if (j(position))
        {
	        SortType type = ((MiniCardAdapter) this).getSortType();

	        if (convertView == null) {  // otherwise just update the text
		        convertView = inflater.inflate(headerLayoutRes, parent, false);
	        } else {
		        // A recycled view inflated from another sort type's layout lacks headerLayoutId,
		        // so it is inflated again instead of reused.
		        View headerView = convertView.findViewById(headerLayoutId);
		        if (headerView == null) {
			        convertView = inflater.inflate(headerLayoutRes, parent, false);
		        }
	        }

	        HeaderLayout header = (HeaderLayout) convertView.findViewById(headerLayoutId);
	        switch (A.get(position).d)
            {
                // Padding cells drop the inflated view and return a new b from a(y), measured
                // against y.
                case 0:
				{
					convertView = a(y);
                    break;
				}
                case 1:
                {
                    bindHeader(convertView, position, type);
	                header.setVisibility(View.VISIBLE);
                    break;
                }
                // Fillers are bound like a header and then hidden, so in each row only the d = 1
                // cell shows its header.
                case 2:
                {
	                bindHeader(convertView, position, type);
	                header.setVisibility(View.GONE);
	                break;
                }
                default:
                {
					convertView = a(y);
                    break;
                }
            }
        }

        return convertView;
    }

    /**
     * Creates a new b each time, sized against the given view through setMeasureTarget.
     */
    @Override
    protected b a(View view) {
        b stickyView = new b(context);
        stickyView.setMeasureTarget(view);
        return stickyView;
    }

    /**
     * True only where j() holds and the entry in A is not a padding cell with d = 0.
     */
    @Override
    public boolean a(int position)
	{
		d item = A.get(position);
		return (j(position) && item.d != 0);
	}

    @Override
    public int c() {
        return headerLayoutId;
    }

    /**
     * Header positions use type 1 and all others type 0, so recycled views never pass between the
     * two; any type returned must stay below getViewTypeCount().
     */
    @Override
    public int getItemViewType(int position)
    {
        return j(position) ? getViewTypeCount() - 1 : 0;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }


    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    /**
     * Header positions are disabled, so they cannot be selected or clicked; all other positions
     * are enabled.
     */
    @Override
    public boolean isEnabled(int i) {
        return !j(i);
    }

    /**
     * A null list is ignored and leaves the current headers and A untouched. With no headers x
     * gets padding on all four sides and scrolls to the top; otherwise its top padding is 0. b()
     * then rebuilds A, so columnCount must already be set whenever the list is non-empty.
     */
    public void setHeaderItems(ArrayList<d> headerItems)
    {
	    if (headerItems != null)
        {
            this.headerItems.clear();
            this.headerItems.addAll(headerItems);

	        int padding = context.getResources().getDimensionPixelOffset(R.dimen.padding_small);

	        if(this.headerItems.size() == 0) {
		        x.setPadding(padding,padding,padding,padding);
		        x.setScrollY(0);
	        } else{
		        x.setPadding(padding,0,padding,padding);
	        }
	        b();

        }
    }

	/**
	 * Leaves A empty after b(), since there are no headers to lay out; unlike setHeaderItems it
	 * does not change padding or scroll.
	 */
	public void clearHeaders(){
		this.headerItems.clear();
		b();
	}

	/**
	 * The grid must be a PinnedSectionGridViewWrapper; its column count is read only here, so a
	 * later change in columns reaches columnCount only through another call.
	 */
	@Override
	public void a(GridView gridView) {
		super.a(gridView);

		columnCount = ((PinnedSectionGridViewWrapper)gridView).getNumColumns();
	}

	/**
	 * Only the fields change; already inflated rows are inflated again only when getView finds
	 * headerLayoutId missing from them. MATCHES sets headerNameId to 0, and bindHeader's MATCHES
	 * branch never uses the view found with it.
	 */
	protected void setHeaderLayouts(MiniCardAdapter.SortType sortType)
	{

		switch(sortType)
		{

			case CLUB:
				headerLayoutRes = R.layout.stickyheader_header_row_sortby_teams;
				headerLayoutId = R.id.stickyheader_header_layout_sort_by_team;
				headerNameId = R.id.stickyheader_header_name;
				break;
			case HEAT_INDEX:
				headerLayoutRes = R.layout.stickyheader_header_row_sort_by_heat_index;
				headerLayoutId = R.id.stickyheader_header_layout_sort_by_heat_index;
				headerNameId = R.id.stickyheader_header_name;
				break;
			case MATCHES:
				headerLayoutRes = R.layout.stickyheader_header_row_sortby_matches;
				headerLayoutId = R.id.stickyheader_header_layout_sort_by_matches;
				headerNameId = 0;
				break;
			default:
				headerLayoutRes = R.layout.stickyheader_header_row_default;
				headerLayoutId = R.id.header_layout;
				headerNameId = R.id.header;
				break;
		}

	}

	/**
	 * Reads the entry's c at position in A as a team id for CLUB and MATCHES, a heat id or label
	 * for HEAT_INDEX, and plain text otherwise. The views it looks up come from the layout
	 * setHeaderLayouts chose, so both switches must agree on the sort type.
	 */
	private void bindHeader(View convertView, int position, MiniCardAdapter.SortType sortType)
	{
		HeaderLayout headerLayout = (HeaderLayout) convertView.findViewById(headerLayoutId);
		TextView headerTextView;
		CharSequence headerText;

		headerTextView = (TextView) convertView.findViewById(headerNameId);

		headerLayout.setAlpha(1);
		headerLayout.setHeaderWidth(context.getResources().getDisplayMetrics().widthPixels);

		switch(sortType)
		{

			case CLUB:
			{
				Team team = Team.getTeamById((String)A.get(position).c);
				// An unknown team id is shown as raw text, and the rest of the row stays as it
				// was.
				if (team == null)
				{
					headerTextView.setText((String)A.get(position).c);
					break;
				}
				Team homeTeam, awayTeam;
				if(team.isCg_isHomeTeam())
				{
					homeTeam = team;
					awayTeam = Team.getTeamById(team.getCg_opponentTeamId());
				}
				else
				{
					awayTeam = team;
					homeTeam = Team.getTeamById(team.getCg_opponentTeamId());
				}

				headerTextView.setText(team.getName());
				headerTextView.setTextColor(context.getResources().getColor(R.color.header_text));

				ImageView logo = (ImageView) convertView.findViewById(R.id.team_logo_image_view);
				String ifn = team.getIfn();
				ImageLoadHelper.loadImage(logo, UrlHelper.teamLogoColorUrlByCode(ifn, true), ifn, ImageLoadHelper.defaultDisplayOptionsBuilder().build());


				if(team.getCanBeFavTeam())
				{
				}

				// Club headers hide the scores row and centre the name vertically, with small
				// padding on every side.
				convertView.findViewById(R.id.team_nicknames_scores_row).setVisibility(View.GONE);

				RelativeLayout.LayoutParams nams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				nams.addRule(RelativeLayout.CENTER_VERTICAL);
				headerTextView.setLayoutParams(nams);

				int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_small);
				headerTextView.setPadding(padding, padding, padding, padding);

				break;
			}
			case HEAT_INDEX:
			{
				String id = (String) A.get(position).c;
				HeatIndexView hiv = (HeatIndexView) convertView.findViewById(R.id.heat_index_image_view);
				hiv.setVisibility(View.VISIBLE);

				String prevSeason = context.getResources().getString(R.string.card_sort_previous_season);

				// Must equal the label buildHeaders stores for older cards; those headers hide the
				// heat image and show the label itself.
				if (prevSeason.equals(id)) {
					hiv.setVisibility(View.GONE);
					headerTextView.setText(id);
				} else {

					Heat heat = Heat.getHeatById(id);
					hiv.setTemperature(heat.getSortOrder()); //use sort order as image names.
					headerTextView.setText(heat.getName());

				}
				break;
			}
			case MATCHES:
			{
				Team team = Team.getTeamById((String)A.get(position).c);
				String gameID = team.getCurrentGameId();

				// With no current game, only this team is shown on the away side; the opponent,
				// both scores and the start time are hidden.
				if (TextUtils.isEmpty(gameID))
				{
					ImageView awayLogo = (ImageView) convertView.findViewById(R.id.team_away_logo_image_view);
					String ifn = team.getIfn();
					ImageLoadHelper.loadImage(awayLogo, UrlHelper.teamLogoColorUrlByCode(ifn, true), ifn, ImageLoadHelper.defaultDisplayOptionsBuilder().build());

					TextView awayTeam = (TextView) convertView.findViewById(R.id.team1_nick_name);

					awayTeam.setText(team.getName());
					convertView.findViewById(R.id.team2_nick_name).setVisibility(View.GONE);
					convertView.findViewById(R.id.team1_score).setVisibility(View.GONE);
					convertView.findViewById(R.id.team2_score).setVisibility(View.GONE);
					convertView.findViewById(R.id.game_start_time).setVisibility(View.GONE);
					convertView.findViewById(R.id.team_home_logo_image_view).setVisibility(View.GONE);
					break;
				}

				// Home and away come from isCg_isHomeTeam, and a missing opponent hides its side.
				// Both sides are set VISIBLE again because a recycled row may have had them hidden
				// by the no-game branch.
				Team homeTeam, awayTeam;
				if(team.isCg_isHomeTeam())
				{
					homeTeam = team;
					awayTeam = Team.getTeamById(team.getCg_opponentTeamId());
				}
				else
				{
					awayTeam = team;
					homeTeam = Team.getTeamById(team.getCg_opponentTeamId());
				}

				ImageView awayLogo = (ImageView) convertView.findViewById(R.id.team_away_logo_image_view);
				TextView awayTeamTextView = (TextView) convertView.findViewById(R.id.team1_nick_name);
				TextView awayScore = (TextView) convertView.findViewById(R.id.team1_score);
				if(awayTeam == null)
				{
					awayLogo.setVisibility(View.GONE);
					awayTeamTextView.setVisibility(View.GONE);
					convertView.findViewById(R.id.team1_score).setVisibility(View.GONE);
				}
				else
				{
					awayLogo.setVisibility(View.VISIBLE);
					awayTeamTextView.setVisibility(View.VISIBLE);
					awayScore.setVisibility(View.VISIBLE);
					String ifn = awayTeam.getIfn();
					ImageLoadHelper.loadImage(awayLogo, UrlHelper.teamLogoColorUrlByCode(ifn, true), ifn, ImageLoadHelper.defaultDisplayOptionsBuilder().build());

					awayTeamTextView.setText(awayTeam.getAlias());
					// Each side shows getCg_myTeamPoints of its own team.
					awayScore.setText(Integer.toString(awayTeam.getCg_myTeamPoints()));
				}

				ImageView homeLogo = (ImageView) convertView.findViewById(R.id.team_home_logo_image_view);
				TextView homeTeamTextView = (TextView) convertView.findViewById(R.id.team2_nick_name);
				TextView homeScore = (TextView) convertView.findViewById(R.id.team2_score);
				if(homeTeam == null)
				{
					homeLogo.setVisibility(View.GONE);
					homeTeamTextView.setVisibility(View.GONE);
					homeScore.setVisibility(View.GONE);
				}
				else
				{
					homeLogo.setVisibility(View.VISIBLE);
					homeTeamTextView.setVisibility(View.VISIBLE);
					homeScore.setVisibility(View.VISIBLE);

					String ifn = homeTeam.getIfn();
					ImageLoadHelper.loadImage(homeLogo, UrlHelper.teamLogoColorUrlByCode(ifn, true), ifn, ImageLoadHelper.defaultDisplayOptionsBuilder().build());

					homeTeamTextView.setText(homeTeam.getAlias());
					homeScore.setText(Integer.toString(homeTeam.getCg_myTeamPoints()));
				}

				convertView.findViewById(R.id.game_start_time).setVisibility(View.VISIBLE);
				TextView gameStartingTime = (TextView) convertView.findViewById(R.id.game_start_time);
				// Passing isHeader as true means the time of day is always appended.
				formatHeaderDate(context, team.getCg_startTime(), true, gameStartingTime, true);
				break;
			}

			default:
			{
				headerText = A.get(position).c;
				headerTextView.setText(headerText);
				headerTextView.setTextColor(context.getResources().getColor(R.color.header_text));
				headerLayout.setAlpha(1);

				// This width, H() plus small padding on both sides, replaces the screen width set
				// above; the other branches keep the screen width.
				headerLayout.setHeaderWidth(H() + context.getResources().getDimensionPixelSize(R.dimen.padding_small) * 2);
				break;
			}
		}

	}

	/**
	 * Same padding that setHeaderItems applies when headers exist, here read from paddingResId
	 * with getDimensionPixelSize.
	 */
	public void setHeaderPaddingNoTop()
	{
		int paddingS = context.getResources().getDimensionPixelSize(paddingResId);
		x.setPadding(paddingS, 0, paddingS, paddingS);
	}

	public void setHeaderPadding()
	{
		int paddingS = context.getResources().getDimensionPixelSize(paddingResId);
		x.setPadding(paddingS, paddingS, paddingS, paddingS);
	}

	/**
	 * Set the date text of a view
	 * @param c context
	 * @param milliseconds time in seconds
	 * @param shortForm not used
	 * @param tv TextView object to set properties to
	 * @param isHeader false to show only the date, without the time, for days other than today and tomorrow
	 */
	private static void formatHeaderDate(Context c, Long milliseconds, boolean shortForm, TextView tv,
	                                     boolean isHeader) {
		// The today and tomorrow labels are loaded once below and reused by every later call.
		Calendar now = Calendar.getInstance();
		now.getTimeInMillis();
		milliseconds = milliseconds * 1000;

		// If today, replace with Today.
		if (TextUtils.isEmpty(todayLabel)) {
			todayLabel = c.getString(R.string.today);
		}

		// If tomorrow, replace with Tomorrow.
		if (TextUtils.isEmpty(tomorrowLabel)) {
			tomorrowLabel = c.getString(R.string.tomorrow);
		}


		// Format Date text.

		int todayint = now.get(Calendar.DAY_OF_YEAR);


		Calendar checkDate = Calendar.getInstance();
		checkDate.setTimeInMillis(milliseconds);
		int checkDateint = checkDate.get(Calendar.DAY_OF_YEAR);

		// Only DAY_OF_YEAR is compared, so the year of the timestamp plays no part in choosing
		// today or tomorrow.
		boolean isToday = false;
		if (checkDateint == todayint) isToday = true;

		Date d = new Date();

		d.setTime(milliseconds);

		boolean isTomorrow = false;

		Calendar checkTomorrow = Calendar.getInstance();
		// On the last day of a year this rolls over to day 1.
		checkTomorrow.add(Calendar.DAY_OF_YEAR, 1);
		int tomorrowint = checkTomorrow.get(Calendar.DAY_OF_YEAR);

		if (checkDateint == tomorrowint) isTomorrow = true;

		String timeText = "";
		if (isToday) {
			timeText = todayLabel;
		} else if (isTomorrow) {
			timeText = tomorrowLabel;
		} else {
			timeText = PelnovanApplication.shortDateFormat.format(d);
		}

		DateFormat df = android.text.format.DateFormat.getTimeFormat(c);

		// Outside headers, plain dates lose their last character, the trailing comma of
		// shortDateFormat, so "Tue, Mar 4," becomes "Tue, Mar 4". Headers and today or tomorrow
		// get the locale's time appended, as in "Today 7:30 PM".
		if (!isHeader && !timeText.contains(todayLabel) && !timeText.contains(tomorrowLabel)) {
			timeText = timeText.substring(0, timeText.length() - 1);
		} else {
			timeText = timeText + " " + df.format(d);
		}

		tv.setText(timeText);


	}
}
