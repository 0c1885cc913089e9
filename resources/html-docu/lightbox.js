// Shows the target of links with rel="lightbox" (large module pictures) over the page.
function showLightbox(href, title) {
	var box = document.createElement("div");
	box.id = "lightbox";
	box.title = "click to close";
	var img = document.createElement("img");
	img.src = href;
	img.alt = title || "";
	box.appendChild(img);
	box.onclick = function () { document.body.removeChild(box); };
	document.body.appendChild(box);
}
window.onload = function () {
	var links = document.getElementsByTagName("a");
	for (var i = 0; i < links.length; i++)
		if (links[i].getAttribute("rel") == "lightbox")
			links[i].onclick = function () { showLightbox(this.getAttribute("href"), this.getAttribute("title")); return false; };
};
