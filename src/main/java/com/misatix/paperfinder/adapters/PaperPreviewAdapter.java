/*
 * Backs a RecyclerView list of paper previews. Each row shows the title, authors and publication
 * title, and tapping a row opens PaperActivity with that Paper as an extra. The list reference is
 * held as given, and setPapers swaps it without notifying the adapter, so a refresh has to be
 * triggered separately.
 */
package com.misatix.paperfinder.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misatix.paperfinder.PaperActivity;
import com.misatix.paperfinder.R;
import com.misatix.paperfinder.models.Paper;

import java.util.ArrayList;

public class PaperPreviewAdapter extends RecyclerView.Adapter<PaperPreviewAdapter.ViewHolder> {

    private static final String TAG = PaperPreviewAdapter.class.getCanonicalName();

    private ArrayList<Paper> papers;
    /**
     * Taken from the parent in onCreateViewHolder and used by row click listeners to start
     * PaperActivity. It stays null until the first holder is created.
     */
    Context context;

    public PaperPreviewAdapter(ArrayList<Paper> papers) {
        this.papers = papers;
    }

    public void setPapers(ArrayList<Paper> papers) {
        this.papers = papers;
    }

    @Override
    public PaperPreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_paper_preview, parent, false);
        context = parent.getContext();

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaperPreviewAdapter.ViewHolder holder, final int position) {
        holder.textViewTitle.setText(papers.get(position).getTitle());

        // Uses the same author rule as PaperActivity: a lone empty name shows the placeholder, and
        // otherwise each name is followed by a semicolon.
        if(papers.get(position).getAuthors().size() == 1 && papers.get(position).getAuthors().get(0).isEmpty()) {
            holder.textViewAuthors.setText(R.string.no_authors);
        } else {
            String authors = "";
            for (String author : papers.get(position).getAuthors()) {
                authors += author + ";";
            }
            holder.textViewAuthors.setText(authors);
        }

        holder.textViewPubTitle.setText(papers.get(position).getPubtitle());

        // The listener captures the bound position and reads papers when clicked, so it sends
        // whichever Paper sits at that index in the current list.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaperActivity.class);
                intent.putExtra(PaperActivity.PAPER, papers.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        TextView textViewAuthors;
        TextView textViewPubTitle;
        LinearLayout cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = (TextView)itemView.findViewById(R.id.title);
            textViewAuthors = (TextView)itemView.findViewById(R.id.authors);
            textViewPubTitle = (TextView)itemView.findViewById(R.id.pubtitle);
            cardView = (LinearLayout) itemView.findViewById(R.id.cardView);
        }
    }
}
